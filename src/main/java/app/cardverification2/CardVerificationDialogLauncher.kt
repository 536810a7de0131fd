/*
 * Contract for showing the card verification dialog from an activity.
 */
package app.cardverification2

import androidx.appcompat.app.AppCompatActivity

interface CardVerificationDialogLauncher {

    fun showDialog(activity: AppCompatActivity)
}
