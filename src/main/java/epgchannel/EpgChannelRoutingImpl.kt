/*
 * Closes the channel screen by finishing its held activity, and does nothing when no activity is
 * held.
 */
package epgchannel

import android.app.Activity
import be.BaseActivityHolder

class EpgChannelRoutingImpl : BaseActivityHolder<Activity>(), EpgChannelRouting {

    override fun close() {
        getActivity()?.finish()
    }
}
