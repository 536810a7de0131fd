/*
 * Non-fatal validation error for two passwords that differ. showDialog queues a GenericDialog with
 * the shared error header, the text from getUserMessage and one OK button; message keeps a fixed
 * English text apart from the user text.
 */
package pl.wp.qualano.exception

import android.content.Context
import app.dialog.queue.enqueueFragment
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

class PasswordsNotMatchException : BaseShownInDialogException(){

    override var fatal = false

    override val message = "Passwords not the same"

    override fun showDialog(context: Context) {
        GenericDialog(
            title = context.getString(R.string.dialog_header_error),
            message = getUserMessage(context),
            positiveButtonText = context.getString(R.string.dialog_ok)
        ).enqueueFragment(context)
    }

    override fun getUserMessage(context: Context): String =
        context.getString(R.string.register_passwords_not_the_same)
}
