/*
 * Routing contract that opens details for a channel card.
 */
package lorberio

import android.app.Activity
import he.MvpViewBase
import pl.wp.qualano.data.entity.tv.ChannelCard

interface ChannelRouting : MvpViewBase<Activity> {
    fun openDetails(card: ChannelCard)
}
