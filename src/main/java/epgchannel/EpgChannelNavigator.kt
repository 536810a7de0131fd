/*
 * Starts the channel activity and passes the channel id and a start time as intent extras.
 */
package epgchannel

import android.content.Context
import android.content.Intent
import org.joda.time.DateTime
import pl.wp.qualano.viper.epg_channel.EpgChannelActivity

class EpgChannelNavigator {
    fun open(
        context: Context,
        epgChannelId: Int,
        initialDateTime: DateTime?
    ) {
        val intent = Intent(context,EpgChannelActivity::class.java)
        intent.putExtra("EPG_CHANNEL_ID_EXTRA", epgChannelId)
        // A null start time falls back to the current moment, so this extra is always set.
        intent.putExtra("INITIAL_DATE_TIME_EXTRA", initialDateTime
            ?: DateTime.now())
        context.startActivity(intent)
    }
}
