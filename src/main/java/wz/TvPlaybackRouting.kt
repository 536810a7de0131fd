package wz

import pl.wp.qualano.data.entity.tv.ChannelCard

/** Where the TV playback screen leads: a channel's menu, a programme's details, the screen again after a purchase or a refresh. */
interface TvPlaybackRouting {

    fun openChannelMenu(card: ChannelCard)

    fun openProgramTv(card: ChannelCard)

    fun reopenAfterPurchase()

    fun refresh()
}
