/*
 * A non-fatal error that queues a dialog with its message and an OK button. It inherits the base
 * show, so a context with no reachable Activity throws instead of showing the dialog.
 */
package pl.wp.qualano.exception.agreements

import android.content.Context
import app.dialog.queue.enqueueFragment
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

class MissingRequiredAgreementsException : BaseShownInDialogException() {

    /**
     * Declared as var, so callers can change fatality on one instance. It starts as false.
     */
    override var fatal: Boolean = false

    override fun showDialog(context: Context) {
        GenericDialog(
            message = getUserMessage(context),
            positiveButtonText = context.getString(R.string.dialog_ok)
        ).enqueueFragment(context)
    }

    override fun getUserMessage(context: Context) =
        context.getString(R.string.agreements_missing_agreement_message)

}
