/*
 * Declares a categories specification whose factory builds it from a single type string.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_categories

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexCategoriesSpecification : Specification {

    interface Factory {
        fun create(type: String): GalverexCategoriesSpecification
    }
}
