/*
 * Declares a Specification subtype that its nested Factory builds from a String program id.
 */
package pl.wp.qualano.data.rdp.specification.base.new_epg_entity

import pl.wp.qualano.data.rdp.specification.base.Specification

interface NewEpgProgramEntitySpecification : Specification {

    interface Factory {
        fun create(programId: String): NewEpgProgramEntitySpecification
    }
}
