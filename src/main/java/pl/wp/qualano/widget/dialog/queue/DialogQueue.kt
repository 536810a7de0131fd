/*
 * Shows dialogs one at a time, holding waiting ones in a queue ordered by priority.
 * `currentDialog` tracks the one on screen, and its dismiss listener polls the queue for the next.
 * A request with higher priority than the current dialog dismisses it without that listener, puts
 * it back in the queue and shows the new one. Requests are dropped unless the process lifecycle is
 * at least STARTED.
 */
package pl.wp.qualano.widget.dialog.queue

import android.app.Dialog

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import java.util.Comparator
import java.util.PriorityQueue

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment

import sp.DialogWrapper
import sp.FragmentDialogWrapper
import sp.QueuedDialog

import vh.isNull

class DialogQueue(
    private val processLifecycle: Lifecycle
) {

    private val comparator = PriorityComparator<QueuedDialog>()
    /**
     * 10 is only the initial capacity; the queue grows as needed.
     */
    private val queue = PriorityQueue(10, comparator)
    private var currentDialog: QueuedDialog? = null

    fun isLifeCycleStarted() = processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * `clear` keeps `currentDialog`, so new requests still wait behind it, while `reset` also
     * forgets it, so the next request shows at once. Neither one dismisses the dialog on screen.
     */
    fun reset() {
        clear()
        currentDialog = null
    }

    fun clear() {
        queue.clear()
    }

    fun showDialog(dialog: QueuedDialog) {
        // The listener is set before showing, so each dismissal moves the queue along.
        dialog.setOnDismissListener { showNextDialog() }
        dialog.show()
        currentDialog = dialog
    }

    fun dismissDialog(dialog: QueuedDialog) {
        // Removing the listener first keeps this dismissal from calling `showNextDialog`, leaving
        // the caller to decide what shows next.
        dialog.setOnDismissListener(null)
        dialog.dismiss()
    }

    fun enqueueFragmentDialog(
        fragmentManager: FragmentManager,
        dialog: ViperAiPassiveDialogFragment<*>,
        priority: DialogPriority
    ) {
        // A request made before STARTED is discarded, not deferred.
        if (isLifeCycleStarted()) {
            enqueueRequest(
                FragmentDialogWrapper(fragmentManager, dialog, priority.value)
            )
        }
    }

    fun enqueueDialog(dialog: Dialog, priority: DialogPriority) {
        if (isLifeCycleStarted()) {
            enqueueRequest(
                DialogWrapper(dialog, priority.value)
            )
        }
    }

    fun enqueueRequest(dialog: QueuedDialog) {
        when {
            currentDialog.isNull() -> showDialog(dialog)
            // Equal priority does not preempt: with current priority 2 and a new request at 2, the
            // new dialog is queued.
            dialog.hasHigherPriorityThan(currentDialog!!) -> preemptWith(dialog)
            else -> queue.add(dialog)
        }
    }

    fun showNextDialog() {
        currentDialog = null
        // When the queue is empty nothing is shown and `currentDialog` stays null.
        queue.poll()?.let { showDialog(it) }
    }

    fun preemptWith(dialog: QueuedDialog) {
        currentDialog?.let {
            dismissDialog(it)
            // The preempted dialog shows again once it reaches the head of the queue.
            queue.add(it)
        }

        showDialog(dialog)
    }

    fun QueuedDialog.hasHigherPriorityThan(other: QueuedDialog) = priority > other.priority

    // Orders dialogs by descending priority.
    class PriorityComparator<T> : Comparator<QueuedDialog> {
        /**
         * The arguments are swapped, so for priorities 1 and 3 `compareValues(3, 1)` is positive
         * and the priority-3 dialog is polled first.
         */
        override fun compare(o1: QueuedDialog, o2: QueuedDialog) = compareValues(o2.priority, o1.priority)
    }
}
