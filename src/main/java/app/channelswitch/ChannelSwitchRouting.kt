/*
 * Declares the routing the presenter needs: show the timer dialog for a timestamp and ask whether
 * it is showing.
 */
package app.channelswitch

import android.content.Context
import he.MvpViewBase

interface ChannelSwitchRouting : MvpViewBase<Context> {

    fun showDialog(canSwitchSinceTimestampInMillis: Long)

    fun isDialogShown() : Boolean
}
