/*
 * Applies the same ascending channel-position order as ChannelOrderComparator; the interactor uses
 * it for the subscribed-channels list.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import java.util.Comparator
import pl.wp.qualano.data.entity.tv.ChannelCard

class ChannelOrderSecondaryComparator : Comparator<ChannelCard> {
    override fun compare(cardOne: ChannelCard, cardTwo: ChannelCard): Int {
        return compareValues(cardOne.channel.position, cardTwo.channel.position)
    }
}
