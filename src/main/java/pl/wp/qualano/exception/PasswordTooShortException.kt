/*
 * Non-fatal validation error for a password that is too short. showDialog queues a GenericDialog
 * with the shared error header, the text from getUserMessage and one OK button; message keeps a
 * fixed English text apart from the user text.
 */
package pl.wp.qualano.exception

import android.content.Context
import app.dialog.queue.enqueueFragment
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

class PasswordTooShortException : BaseShownInDialogException() {

    override var fatal = false

    override val message = "Password too short"

    override fun showDialog(context: Context) {
        GenericDialog(
            title = context.getString(R.string.dialog_header_error),
            message = getUserMessage(context),
            positiveButtonText = context.getString(R.string.dialog_ok)
        ).enqueueFragment(context)
    }

    override fun getUserMessage(context: Context): String =
        context.getString(R.string.password_too_short_err)

}
