/*
 * Reports a lost connection as a non-fatal error shown in a dialog whose refresh and close buttons
 * push Unit into the two subjects supplied by the caller, who subscribes to react. show picks
 * where to display it: a wrapped activity, an activity itself, or the non-dialog error message.
 */
package pl.wp.qualano.exception

import android.app.Activity
import android.content.Context
import app.dialog.queue.enqueueFragment
import io.reactivex.subjects.Subject
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

/**
 * Thrown when no internet connection.
 * This class defines a dialog to be enqueued.
 */
class NoInternetDialogException(
    cause: Throwable,
    private val positiveClicksEvents: Subject<Unit>,
    private val negativeClicksEvents: Subject<Unit>
) : BaseShownInDialogException(cause) {

    override var fatal = false

    override fun showDialog(context: Context) {
        // The positive text is the refresh label and the negative the close-app label, so refresh
        // emits on positiveClicksEvents.
        GenericDialog(
                R.drawable.ic_error_internet_connection,
                context.getString(R.string.error_internet_disconnected),
                getUserMessage(context),
                context.getString(R.string.error_internet_refresh),
                context.getString(R.string.error_internet_close_app),
                { positiveClicksEvents.onNext(Unit) },
                { negativeClicksEvents.onNext(Unit) },
                false
            ).enqueueFragment(context)
    }

    override fun getUserMessage(context: Context) = context.getString(R.string.error_internet_messege)

    override fun show(context: Context) {
        // The dialog needs an activity; other contexts use the non-dialog fallback
        if (context.hasActivityBaseContext()) {
            // Passes the unwrapped context, not the wrapper, to showDialog.
            showDialog(context.unwrapBaseContext())
        } else if (context is Activity) {
            showDialog(context)
        } else {
            showErrorMessage(context)
        }
    }
}
