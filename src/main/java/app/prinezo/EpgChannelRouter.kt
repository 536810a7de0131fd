/*
 * Opens the channel screen for a chosen EPG channel through the navigator, using the held activity
 * as the context.
 */
package app.prinezo

import android.app.Activity
import be.BaseActivityHolder
import epgchannel.EpgChannelNavigator
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram

class EpgChannelRouter(
        private val channelStarter: EpgChannelNavigator
) : BaseActivityHolder<Activity>(), EpgProgramView {

    override fun openProgram(epgChannel: EpgChannel, epgProgram: EpgProgram?) {
        // When no activity is held nothing happens; when no program is given, the initial time
        // passed on is null.
        activity?.let {
            channelStarter.open(
                    context = it,
                    epgChannelId = epgChannel.id,
                    initialDateTime = epgProgram?.run { DateTime(startTimeInMillis) }
            )
        }
    }

}
