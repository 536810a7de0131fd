/*
 * Navigation contract for the channel screen that offers only a way to close it.
 */
package epgchannel

import android.app.Activity
import he.MvpViewBase

interface EpgChannelRouting : MvpViewBase<Activity> {
    fun close()
}
