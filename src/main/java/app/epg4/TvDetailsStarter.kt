/*
 * Opens the TV details activity for a channel card, passing the card under CHANNEL_BUNDLE.
 */
package app.epg4

import android.content.Context
import android.content.Intent
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv.details.TvDetailsActivity

class TvDetailsStarter {

	fun start(context: Context, card: ChannelCard) {
		// A new intent is built per call, so each start carries only the given card.
		context.startActivity(
				Intent(context, TvDetailsActivity::class.java)
					.putExtra("CHANNEL_BUNDLE", card))
	}
}
