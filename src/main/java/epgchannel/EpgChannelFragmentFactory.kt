/*
 * Builds the channel fragment and puts the channel id and start time into its arguments bundle,
 * under the same keys the navigator uses for its intent extras.
 */
package epgchannel

import android.os.Bundle
import org.joda.time.DateTime
import pl.wp.qualano.viper.epg_channel.EpgChannelFragment

class EpgChannelFragmentFactory {
    fun createFragment(epgChannelId: Int, initialDateTime: DateTime) =
        EpgChannelFragment().apply {
            this.arguments = Bundle().apply {
                this.putInt("EPG_CHANNEL_ID_EXTRA", epgChannelId)
                this.putSerializable("INITIAL_DATE_TIME_EXTRA", initialDateTime)
            }
        }
}
