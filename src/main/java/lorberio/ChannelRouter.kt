/*
 * Opens a channel card's details from the currently held activity through the details starter.
 */
package lorberio

import android.app.Activity
import be.BaseActivityHolder
import app.epg4.TvDetailsStarter
import pl.wp.qualano.data.entity.tv.ChannelCard

internal class ChannelRouter(
    private val detailsStarter: TvDetailsStarter
) : BaseActivityHolder<Activity>(), ChannelRouting {

    override fun openDetails(card: ChannelCard) {
        // If no activity is attached, the click is ignored.
        activity?.let {
            detailsStarter.start(it, card)
        }
    }
}
