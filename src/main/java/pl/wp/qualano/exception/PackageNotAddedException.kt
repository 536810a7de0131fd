/*
 * Non-fatal error presented as a dialog: showDialog builds a GenericDialog with a title, the
 * localized text from getUserMessage and a single OK button, then passes it with the context to
 * the queue's enqueue function rather than to enqueueFragment.
 */
package pl.wp.qualano.exception

import android.content.Context
import app.dialog.queue.enqueue
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

/** Thrown when a package was not added.
 * This class defines a dialog to be enqueued.  */
class PackageNotAddedException : BaseShownInDialogException() {

    override var fatal = false

    override fun showDialog(context: Context) {
        enqueue(
            GenericDialog(
                title = context.getString(R.string.package_not_added_title),
                message = getUserMessage(context),
                positiveButtonText = context.getString(R.string.dialog_ok)
            ),
            context
        )
    }

    override fun getUserMessage(context: Context): String =
        context.getString(R.string.package_not_added_message)

}
