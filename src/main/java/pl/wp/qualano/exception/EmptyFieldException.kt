/*
 * Reports an empty login e-mail or password field as an error shown in a dialog.
 */
package pl.wp.qualano.exception

import android.content.Context

import app.dialog.queue.enqueueFragment

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

class EmptyFieldException : BaseShownInDialogException() {

    override val message: String = "Empty e-mail or password"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.login_empty_field_err)
    }

    /**
     * Builds a dialog with the shared error header, the empty-field text from getUserMessage as
     * body and a single OK button, then hands it to enqueueFragment.
     */
    override fun showDialog(context: Context) {
        GenericDialog(
                title = context.getString(R.string.dialog_header_error),
                message = getUserMessage(context),
                positiveButtonText = context.getString(R.string.dialog_ok)
        ).enqueueFragment(context)
    }
}
