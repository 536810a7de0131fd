/*
 * Implemented by a context that accepts dialogs and dialog fragments with a priority; the enqueue
 * extensions find it by casting.
 */
package app.dialog.queue

import android.app.Dialog

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment
import pl.wp.qualano.widget.dialog.queue.DialogPriority

interface DialogQueueHolder {
   fun enqueueDialog(
      dialog: Dialog,
      priority: DialogPriority
   )

   fun enqueueDialogFragment(
      dialog: ViperAiPassiveDialogFragment<*>,
      priority: DialogPriority
   )
}
