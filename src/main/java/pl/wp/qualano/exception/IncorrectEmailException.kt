/*
 * Reports an invalid e-mail entered at login and shows it in a dialog.
 */
package pl.wp.qualano.exception

import android.content.Context

import app.dialog.queue.enqueueFragment

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

class IncorrectEmailException : BaseShownInDialogException() {

    override val message: String = "Incorrect e-mail"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.login_invalid_email_err)
    }

    /**
     * The dialog uses the shared error header, the invalid-email text from getUserMessage as body
     * and one OK button, then is queued via enqueueFragment.
     */
    override fun showDialog(context: Context) {
        GenericDialog(
                title = context.getString(R.string.dialog_header_error),
                message = getUserMessage(context),
                positiveButtonText = context.getString(R.string.dialog_ok)
        ).enqueueFragment(context)
    }
}
