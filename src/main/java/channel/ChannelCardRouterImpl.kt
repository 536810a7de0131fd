/*
 * Routes channel cards to the playback or details screen through the activity held by the base
 * class, and answers the tablet question through the device checker.
 */
package channel

import android.app.Activity
import app.epg4.TvDetailsStarter
import be.BaseActivityHolder
import pl.wp.qualano.data.entity.tv.ChannelCard
import app.core.DeviceTypeChecker
import app.tv.channels.ChannelPlaybackStarter as PlayerStarter

class ChannelCardRouterImpl(
    val playerStarter: PlayerStarter,
    val tvDetailsStarter: TvDetailsStarter,
    val deviceTypeChecker: DeviceTypeChecker
) : BaseActivityHolder<Activity>(), ChannelCardRouter {

  // The result (or null without an activity) is handed on and discarded
  override fun openPlayer(card: ChannelCard) {
    getActivity()?.let { playerStarter.start(it, card) }
  }

  override fun openDetails(channelCard: ChannelCard) {
    // As in openPlayer, nothing starts when no activity is held.
    getActivity()?.let { tvDetailsStarter.start(it, channelCard) }
  }

  override fun isTablet(): Boolean {
    // Delegates entirely; the router keeps no device state of its own.
    return deviceTypeChecker.isTablet()
  }
}
