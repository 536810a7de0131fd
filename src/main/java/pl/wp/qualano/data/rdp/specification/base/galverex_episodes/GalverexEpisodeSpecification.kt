/*
 * Declares an episode specification whose factory builds it from a serial id and a season id.
 */
package pl.wp.qualano.data.rdp.specification.base.galverex_episodes

import pl.wp.qualano.data.rdp.specification.base.Specification

interface GalverexEpisodeSpecification : Specification {

    interface Factory {
        fun create(serialId: Int, seasonId: Int): GalverexEpisodeSpecification
    }
}
