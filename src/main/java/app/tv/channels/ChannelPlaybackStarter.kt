/*
 * Launches the playback activity, named only by a class-name string, and passes the chosen channel
 * card as the "CHANNEL_BUNDLE" extra.
 */
package app.tv.channels

import android.content.Context
import android.content.Intent
import pl.wp.qualano.data.entity.tv.ChannelCard

class ChannelPlaybackStarter {
    fun start(context: Context, card: ChannelCard) {
        val intent = Intent().setClassName(context, "pl.wp.qualano.viper.androidtv.playback.TvPlaybackActivity")
            .putExtra("CHANNEL_BUNDLE", card)
        context.startActivity(intent)
    }
}
