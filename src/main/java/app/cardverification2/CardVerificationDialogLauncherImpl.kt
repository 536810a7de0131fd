/*
 * Shows card verification by taking a dialog from the injected provider and enqueuing it as a
 * fragment on the given activity.
 */
package app.cardverification2

import androidx.appcompat.app.AppCompatActivity
import app.dialog.queue.enqueueFragment
import javax.inject.Provider
import pl.wp.qualano.viper.card_verification.CardVerificationDialog

class CardVerificationDialogLauncherImpl(
    private val dialogProvider: Provider<CardVerificationDialog>

): CardVerificationDialogLauncher {

    override fun showDialog(activity: AppCompatActivity) {
        // The dialog is queued, not shown directly, so the dialog queue decides when it appears.
        dialogProvider.get().enqueueFragment(activity)
    }
}
