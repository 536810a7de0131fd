/*
 * Raised when the Facebook response lacks an email or fbId; the source throwable is passed up as
 * cause and the error is shown in a dialog.
 */
package pl.wp.qualano.exception

import android.content.Context

import app.dialog.queue.enqueueFragment

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

class FacebookMissingFieldException(throwable: Throwable) : BaseShownInDialogException(throwable) {
    override val message: String = "Missing email or fbId in Facebook response"

    /**
     * getUserMessage is called while the dialog is built, so the missing-field string becomes its
     * body under the error header.
     */
    override fun showDialog(context: Context) {
        GenericDialog(
                title = context.getString(R.string.dialog_header_error),
                message = getUserMessage(context),
                positiveButtonText = context.getString(R.string.dialog_ok)
        ).enqueueFragment(context)
    }

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.login_facebook_missing_field_error)
    }
}
