/*
 * Marks a specification whose data source is identified by a file name.
 */
package pl.wp.qualano.data.rdp.specification.impl.file

import pl.wp.qualano.data.rdp.specification.base.Specification

interface FileSpecification : Specification {

    /**
     * Gets a file name.
     */
    val fileName: String
}
