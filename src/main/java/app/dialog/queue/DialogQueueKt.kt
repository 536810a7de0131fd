/*
 * Extensions that find the DialogQueueHolder behind a context and hand dialogs or dialog fragments
 * to it, throwing IllegalArgumentException when none is found.
 */
package app.dialog.queue

import android.app.Dialog
import android.content.Context
import android.view.ContextThemeWrapper

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment
import pl.wp.qualano.widget.dialog.queue.DialogPriority

import com.hannesdorfmann.mosby.mvp.MvpView

fun Context.asDialogQueueHolder(): DialogQueueHolder? {
   return this as? DialogQueueHolder
}

private fun Dialog.getBaseContext(): Context? {
   // Only a ContextThemeWrapper is unwrapped, and only one level, so the holder must be its direct
   // base context; any other context gives null and enqueue then throws.
   return (context as? ContextThemeWrapper)?.baseContext
}

fun Dialog.enqueue(priority: DialogPriority = DialogPriority.NORMAL) {
   val baseContext = getBaseContext()
   val dialogQueueHolder = baseContext?.asDialogQueueHolder()
   requireNotNull(dialogQueueHolder) { "You can start Dialog only from DialogQueueHolder" }
   dialogQueueHolder.enqueueDialog(this, priority)
}

fun <V : MvpView> ViperAiPassiveDialogFragment<V>.enqueueFragment(
   context: Context,
   priority: DialogPriority = DialogPriority.NORMAL
) {
   val dialogQueueHolder = context.asDialogQueueHolder()
   requireNotNull(dialogQueueHolder) { "You can start DialogFragment only from DialogQueueHolder" }
   dialogQueueHolder.enqueueDialogFragment(this, priority)
}
