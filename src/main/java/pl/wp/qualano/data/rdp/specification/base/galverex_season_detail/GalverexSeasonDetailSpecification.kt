/*
 * Season detail specification, built by its factory from a serial id and a season id.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_season_detail

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexSeasonDetailSpecification : Specification {

    interface Factory {
        fun create(serialId: Int, seasonId: Int): GalverexSeasonDetailSpecification
    }
}
