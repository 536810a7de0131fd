package app.tv.channels

import android.content.Context
import android.content.Intent
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv.playback.TvPlaybackActivity

class ChannelPlaybackStarter {
    fun start(context: Context, card: ChannelCard) {
        val intent = Intent(context, TvPlaybackActivity::class.java)
            .putExtra("CHANNEL_BUNDLE", card)
        context.startActivity(intent)
    }
}
