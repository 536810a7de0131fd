/*
 * Declares navigation from a channel card to playback or the EPG.
 */
package app.epg4

import android.app.Activity
import pl.wp.qualano.data.entity.tv.ChannelCard
import he.MvpViewBase

interface EpgRouting : MvpViewBase<Activity> {
	fun openPlayer(card: ChannelCard)
	fun openEpg(card: ChannelCard)
}
