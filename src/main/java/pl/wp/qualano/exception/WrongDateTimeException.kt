/*
 * Wraps a connection failure that is blamed on the device clock and marks it fatal. The user
 * message shows the current local date and time. The dialog's positive button opens the system
 * date settings screen. Unlike the dialog base class, show falls back to a toast when no Activity
 * can be found instead of throwing.
 */
package pl.wp.qualano.exception

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.dialog.queue.enqueueFragment
import org.joda.time.LocalDateTime
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

class WrongDateTimeException(
    cause: Throwable
) : BaseShownInDialogException(cause) {

    /**
     * If the cause has no message, the text "no cause exception" is used instead.
     */
    override val message: String = "cannot connect: ${cause.message ?: "no cause exception"}"
    override val fatal = true

    override fun showDialog(context: Context) {
        GenericDialog(
            title = context.getString(R.string.error_wrong_date_title),
            message = getUserMessage(context),
            positiveButtonText = context.getString(R.string.error_wrong_date_check),
            negativeButtonText = context.getString(R.string.error_wrong_date_close),
            positiveButtonAction = { context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS)) }
        ).enqueueFragment(context)
    }

    /**
     * Formats the device's current local time, so the user sees the clock value that the app
     * treats as wrong.
     */
    override fun getUserMessage(context: Context) =
        context.getString(
            R.string.error_wrong_date,
            LocalDateTime.now().toString("YYYY-MM-dd, HH:mm")
        )

    /**
     * Tries a wrapper around an Activity first, then an Activity itself. Any other context gets a
     * toast rather than the base class's error().
     */
    override fun show(context: Context) {
        if (context.hasActivityBaseContext())
            showDialog(context.unwrapBaseContext())
        else if (context is Activity)
            showDialog(context)
        else showErrorMessage(context)
    }

}
