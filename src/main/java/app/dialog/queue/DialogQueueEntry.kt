/*
 * Contract the queue uses to show, dismiss and watch dismissal of any dialog kind.
 */
package app.dialog.queue

interface DialogQueueEntry {
   val priority: Int
   fun setDismissCallback(block: (() -> Unit)?)
   fun dismiss()
   fun show()
}
