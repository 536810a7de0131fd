/*
 * Wraps a Facebook login failure, keeping the original throwable as cause, and shows a connection
 * error in a dialog.
 */
package pl.wp.qualano.exception

import android.content.Context

import app.dialog.queue.enqueueFragment

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

class FacebookLoginException(throwable: Throwable) : BaseShownInDialogException(throwable) {

    override val message: String = "Something went wrong in Facebook login"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.login_facebook_connection_error)
    }

    /**
     * Same dialog shape as the other login errors: error header title, getUserMessage as body, one
     * OK button, queued through enqueueFragment.
     */
    override fun showDialog(context: Context) {
        GenericDialog(
                title = context.getString(R.string.dialog_header_error),
                message = getUserMessage(context),
                positiveButtonText = context.getString(R.string.dialog_ok)
        ).enqueueFragment(context)
    }
}
