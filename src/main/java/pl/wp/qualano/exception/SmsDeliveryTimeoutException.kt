/*
 * Non-fatal error for a timed-out SMS delivery. It shows itself by adding a dialog to DialogQueue
 * with a title, the user message and an OK button.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog
import pl.wp.qualano.widget.dialog.queue.DialogQueue

class SmsDeliveryTimeoutException : BaseShownInDialogException() {

    override val fatal: Boolean = false

    override fun getUserMessage(context: Context): String = context.getString(R.string.error_delivering_sms_timeout_message)

    override fun showInDialog(context: Context) {
        // The dialog is queued rather than shown here, so when it appears is up to DialogQueue.
        // Its message reuses getUserMessage, so both paths give the same text.
        DialogQueue.enqueue(GenericDialog(context, title = context.getString(R.string.error_delivering_sms_timeout_title),
                message = getUserMessage(context), positiveText = context.getString(R.string.dialog_ok)))
    }
}
