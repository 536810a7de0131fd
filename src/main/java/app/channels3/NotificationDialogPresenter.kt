/*
 * Implements the notification dialog view by calling i0 with Unit on the trigger given to the
 * constructor. The dialog itself is not built here.
 */
package app.channels3

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder
import kotlinx.coroutines.w_2

class NotificationDialogPresenter(private val notificationDialogTrigger: w_2<Unit>) : BaseActivityHolder<AppCompatActivity>(), NotificationDialogView {

    override fun showNotificationDialog() {
        notificationDialogTrigger.i0(Unit)
    }

}
