package app.selectpackage

import android.content.Context

import app.dialog.queue.enqueueFragment

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment

import s2.d_2

/**
 * Helper class for showing [ViperAiPassiveDialogFragment] subtypes.
 * It keeps track of the dialog reference whenever it is shown.
 */
abstract class DialogLauncher {

   /**
    * Only the most recently launched dialog is kept; a new launch overwrites the reference even if
    * the older one is still shown.
    */
   private var dialog: ViperAiPassiveDialogFragment<*>? = null

   val isDialogVisible: Boolean
      get() = dialog?.isVisible() ?: false

   fun launch(context: Context) {
      val dialog = createDialog()
      dialog.showIfNotShown(context)
      this.dialog = dialog
   }

   /**
    * Passes the timer end to the dialog through its arguments, which must be set before it is
    * enqueued.
    */
   fun showWithTimerEnd(context: Context, timerEndTimestamp: Long) {
      val dialog = createDialog()
      val timerEndTimestampMapper = "TIMER_END_TIMESTAMP_PARAMS_EXTRA" to timerEndTimestamp
      dialog.arguments = d_2.a(timerEndTimestampMapper)
      dialog.showIfNotShown(context)
      this.dialog = dialog
   }

   /**
    * Creates the [ViperAiPassiveDialogFragment] subtype to show.
    */
   protected abstract fun createDialog(): ViperAiPassiveDialogFragment<*>

   /**
    * Shows the dialog if it's not shown yet.
    */
   private fun ViperAiPassiveDialogFragment<*>.showIfNotShown(context: Context) {
      // Skips enqueueing when this fragment is already visible or added, so the same instance is
      // never added twice.
      if (!isVisible() && !isAdded()) enqueueFragment(context)
   }
}
