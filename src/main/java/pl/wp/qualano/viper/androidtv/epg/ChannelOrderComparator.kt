/*
 * Orders channel EPG items by ascending channel position, lower positions first.
 */
package pl.wp.qualano.viper.androidtv.epg

import pl.wp.qualano.data.entity.tv.ChannelEpgItem

class ChannelOrderComparator : Comparator<ChannelEpgItem> {
    override fun compare(a: ChannelEpgItem, b: ChannelEpgItem): Int {
        return compareValues(a.channel.position, b.channel.position)
    }
}
