/*
 * Starts the EPG activity, optionally with a channel card as an extra.
 */
package lorberio

import android.content.Context
import android.content.Intent
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv.epg.AtvEpgActivity

class EpgNavigator {

    fun openEpg(context: Context, card: ChannelCard? = null) {
        context.startActivity(
            Intent(context, AtvEpgActivity::class.java)
                .apply {
                    // With no card, the activity starts without the extra.
                    if (card != null)
                        putExtra("CHANNEL_BUNDLE", card)
                })
    }
}
