package pl.wp.qualano.viper.androidtv.live_tv

import java.util.Comparator
import pl.wp.qualano.data.entity.tv.ChannelCard
import sl.b_2

class ChannelOrderSecondaryComparator : Comparator<ChannelCard> {
    override fun compare(cardOne: ChannelCard, cardTwo: ChannelCard): Int {
        // This compares the same order field as ChannelOrderComparator, so the subscribed list is
        // sorted exactly like the available list.
        return b_2.d(cardOne.channel.order, cardTwo.channel.order)
    }
}
