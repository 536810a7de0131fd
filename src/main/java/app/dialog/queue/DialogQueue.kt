/*
 * Shows queued dialogs one at a time, highest priority first, but only while the process lifecycle
 * is at least STARTED; requests made otherwise are dropped. A new entry is shown at once when
 * nothing is on screen, replaces the current one when its priority is strictly higher, or else
 * waits in the priority queue. Each shown entry gets a dismiss callback that clears the current
 * slot and shows the next polled entry, so dismissals drive the chain.
 */
package app.dialog.queue

import android.app.Dialog

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import app.core.isNull

import java.util.Comparator
import java.util.PriorityQueue

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment
import pl.wp.qualano.widget.dialog.queue.DialogPriority

class DialogQueue(
   private val processLifecycle: Lifecycle
) {

   private val isLifecycleStarted: Boolean
      get() = processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

   private val comparator: Comparator<DialogQueueEntry> = DialogComparator()

   private val queue: PriorityQueue<DialogQueueEntry> = PriorityQueue(
      10,
      comparator
   )
   private var currentDialog: DialogQueueEntry? = null

   fun clearQueue() {
      queue.clear()
   }

   fun reset() {
      clearQueue()
      // Forgets the current entry without dismissing it or removing its callback.
      currentDialog = null
   }

   fun addDialog(
      dialog: Dialog,
      priority: DialogPriority
   ) {
      if (isLifecycleStarted) {
         enqueueEntry(
            DialogEntry(
               dialog,
               priority.value
            )
         )
      }
   }

   fun addDialogFragment(
      fragmentManager: FragmentManager,
      dialog: ViperAiPassiveDialogFragment<*>,
      priority: DialogPriority
   ) {
      if (isLifecycleStarted) {
         enqueueEntry(
            FragmentDialogEntry(
               fragmentManager,
               dialog,
               priority.value
            )
         )
      }
   }

   private fun enqueueEntry(
      dialog: DialogQueueEntry
   ) {
      val currentDialog = currentDialog
      when {
         currentDialog.isNull() -> showDialog(dialog)
         hasHigherPriority(
            dialog,
            currentDialog!!
         ) -> replaceCurrentDialog(dialog)
         else -> queue.add(dialog)
      }
   }

   private fun hasHigherPriority(
      entry: DialogQueueEntry,
      dialog: DialogQueueEntry
   ): Boolean {
      return entry.priority > dialog.priority
   }

   private fun replaceCurrentDialog(
      dialog: DialogQueueEntry,
   ) {
      // The displaced entry's callback is removed before it is dismissed, so its dismissal does
      // not poll the queue; it is then requeued to return after the new one.
      currentDialog?.let { current ->
         dismissDialog(current)
         queue.add(current)
      }
      showDialog(dialog)
   }

   private fun dismissDialog(dialog: DialogQueueEntry) {
      dialog.setDismissCallback(null)
      dialog.dismiss()
   }

   private fun showNextDialog() {
      currentDialog = null
      queue.poll()?.let { showDialog(it) }
   }

   private fun showDialog(dialog: DialogQueueEntry) {
      dialog.setDismissCallback { showNextDialog() }
      dialog.show()
      currentDialog = dialog
   }

   // Highest priority first
   private class DialogComparator : Comparator<DialogQueueEntry> {
      /**
       * Arguments are swapped, so priority 5 sorts before 3 and poll() returns the largest; equal
       * priorities have no set order.
       */
      override fun compare(
         o: DialogQueueEntry,
         o1: DialogQueueEntry
      ) = compareValues(
         o1.priority,
         o.priority
      )
   }
}
