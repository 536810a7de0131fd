/*
 * Adapts a platform Dialog to DialogQueueEntry, forwarding show and dismiss and routing the
 * queue's callback through the dialog's dismiss listener.
 */
package app.dialog.queue

import android.app.Dialog

class DialogEntry(
   private val dialog: Dialog,
   override val priority: Int
) : DialogQueueEntry {
   override fun setDismissCallback(block: (() -> Unit)?) {
      if (block == null) {
         dialog.setOnDismissListener(null)
      } else {
         dialog.setOnDismissListener { block() }
      }
   }

   override fun dismiss() {
      dialog.dismiss()
   }

   override fun show() {
      dialog.show()
   }
}
