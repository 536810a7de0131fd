/*
 * Declares a section specification whose factory builds it from a slug string.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_section

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexSectionSpecification : Specification {

    interface Factory {
        fun create(slug: String): GalverexSectionSpecification
    }
}
