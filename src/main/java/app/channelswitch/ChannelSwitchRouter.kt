/*
 * Routes channel-switch navigation to the dialog launcher. It opens the timer dialog only while a
 * context is available and reports the launcher's visibility state.
 */
package app.channelswitch

import android.content.Context
import app.selectpackage.DialogLauncher
import be.BaseActivityHolder

class ChannelSwitchRouter(private val dialogLauncher: DialogLauncher) : BaseActivityHolder<Context>(),
        ChannelSwitchRouting {

    override fun isDialogShown() = dialogLauncher.isDialogVisible()

    override fun showDialog(canSwitchSinceTimestampInMillis: Long) {
        context()?.let { context ->
            dialogLauncher.showWithTimerEnd(context, canSwitchSinceTimestampInMillis)
        }
    }
}
