/*
 * Declares how a channel card opens playback or details, plus a tablet check for callers.
 */
package channel

import android.app.Activity
import he.MvpViewBase
import pl.wp.qualano.data.entity.tv.ChannelCard

interface ChannelCardRouter : MvpViewBase<Activity> {
  fun openPlayer(card: ChannelCard)
  fun openDetails(channelCard: ChannelCard)
  fun isTablet(): Boolean
}
