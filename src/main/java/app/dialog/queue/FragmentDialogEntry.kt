/*
 * Adapts a dialog fragment to DialogQueueEntry: the queue's callback goes through the fragment's
 * onDismissListener property, and showing adds it through the stored FragmentManager under the
 * fragment's current tag.
 */
package app.dialog.queue

import android.content.DialogInterface

import androidx.fragment.app.FragmentManager

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment

class FragmentDialogEntry(
   private val fragmentManager: FragmentManager,
   private val dialog: ViperAiPassiveDialogFragment<*>,
   override val priority: Int
) : DialogQueueEntry {
   override fun setDismissCallback(block: (() -> Unit)?) {
      if (block == null) {
         dialog.onDismissListener = null
      } else {
         dialog.onDismissListener = DialogInterface.OnDismissListener { block() }
      }
   }

   override fun dismiss() {
      dialog.dismiss()
   }

   override fun show() {
      dialog.show(fragmentManager, dialog.tag)
   }
}
