/*
 * Reports a failed purchase token verification in a dialog; as a data class, its equals, hashCode
 * and copy are built from cause alone.
 */
package pl.wp.qualano.exception

import android.content.Context

import app.dialog.queue.enqueueFragment

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

/**
 * cause overrides Throwable's cause, so it is reported even though the base constructor receives
 * none.
 */
data class GoogleTokenVerificationException(override val cause: Throwable) : BaseShownInDialogException() {

    override val message: String = "Failed to verify token"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.buy_package_details_verification_error)
    }

    override fun showDialog(context: Context) {
        GenericDialog(
                title = context.getString(R.string.dialog_header_error),
                message = getUserMessage(context),
                positiveButtonText = context.getString(R.string.dialog_ok)
        ).enqueueFragment(context)
    }

}
