/*
 * Routing contract for the channel player: shows the dialog and reports whether the lite mode is
 * on.
 */
package app.channelplayer

import android.content.Context
import he.MvpViewBase

interface ChannelDialogRouting : MvpViewBase<Context> {
    fun showDialog()
    fun isLiteMode(): Boolean
}
