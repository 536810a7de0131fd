/*
 * Declares the one command for showing a notification dialog on an AppCompatActivity-based view.
 */
package app.channels3

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface NotificationDialogView : MvpViewBase<AppCompatActivity> {

    fun showNotificationDialog()

}
