/*
 * A non-fatal error that queues a plain dialog with a title, a message and an OK button. It
 * inherits the base show, so a context with no reachable Activity throws instead of falling back
 * to a toast.
 */
package pl.wp.qualano.exception.geo_blockade

import android.content.Context
import app.dialog.queue.enqueueFragment
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.dialog.GenericDialog

class SeltaNoOutsideEuException : BaseShownInDialogException() {

    override var fatal = false

    /**
     * There is no action button, only OK, which shows the user can do nothing from this dialog.
     */
    override fun showDialog(context: Context) {
        GenericDialog(
            title = context.getString(R.string.channel_geoblocked_user_outside_ue_title),
            message = getUserMessage(context),
            positiveButtonText = context.getString(R.string.dialog_ok)
        ).enqueueFragment(context)
    }

    override fun getUserMessage(context: Context) = context.getString(R.string.channel_geoblocked_user_outside_ue_content)
}
