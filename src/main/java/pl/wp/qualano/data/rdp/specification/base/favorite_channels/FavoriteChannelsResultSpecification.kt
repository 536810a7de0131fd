/*
 * Declares a Specification subtype that its nested Factory builds from a List of Int channel
 * values.
 */
package pl.wp.qualano.data.rdp.specification.base.favorite_channels

import pl.wp.qualano.data.rdp.specification.base.Specification

interface FavoriteChannelsResultSpecification : Specification {
    interface Factory {
        fun create(channels: List<Int>): FavoriteChannelsResultSpecification
    }
}
