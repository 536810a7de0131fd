/*
 * Two values choosing between all channels and favourite channels.
 */
package pl.wp.qualano.data.entity

enum class ChannelsFilter {
    ALL,
    FAVOURITES
}
