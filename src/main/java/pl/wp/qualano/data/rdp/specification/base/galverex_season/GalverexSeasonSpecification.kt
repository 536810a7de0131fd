/*
 * Declares a season specification whose factory builds it from a serial id.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_season

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexSeasonSpecification : Specification {

    interface Factory {
        fun create(serialId: Int): GalverexSeasonSpecification
    }
}
