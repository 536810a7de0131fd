/*
 * Sorts channel cards by channel position, lowest first; equal positions compare as zero, so the
 * sort decides their relative order.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import java.util.Comparator
import pl.wp.qualano.data.entity.tv.ChannelCard

class ChannelOrderComparator : Comparator<ChannelCard> {
    override fun compare(cardOne: ChannelCard, cardTwo: ChannelCard): Int {
        return compareValues(cardOne.channel.position, cardTwo.channel.position)
    }
}
