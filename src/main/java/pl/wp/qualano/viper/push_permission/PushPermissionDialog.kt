/*
 * Dialog asking the user to allow push notifications, with the button texts, title and message
 * taken from string resources. Its injected presenter receives the allow and deny button streams
 * as enable and disable events and calls back onPushSettingsUpdated or showError, both of which
 * end by dismissing the dialog.
 */
package pl.wp.qualano.viper.push_permission

import app.core.showErrorMessage
import io.reactivex.Observable
import javax.inject.Inject
import app.view2.Presenter
import pl.qualano.R
import app.push.PushSettingsView

class PushPermissionDialog : Hilt_PushPermissionDialog<PushSettingsView>(), PushSettingsView {

    //region Fields

    @Inject
    lateinit var pushPermissionPresenter: Presenter<PushSettingsView>

    //endregion

    //region Methods

    override val positiveButtonText get() = getString(R.string.dialog_allow_push)

    override val negativeButtonText get() = getString(R.string.dialog_deny_push)

    override val title get() = getString(R.string.dialog_header_push)

    override val message get() = getString(R.string.dialog_message_push)

    override val presenter: Presenter<PushSettingsView>
        get() = pushPermissionPresenter

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
        // Dismissing after the error message means a failed update also closes the dialog.
        onPushSettingsUpdated()
    }

    override fun onPushSettingsUpdated() {
        dismiss()
    }

    //endregion

    //region Interface implementation

    override fun enableEvents(): Observable<Unit> = positiveEvents

    override fun disableEvents(): Observable<Unit> = negativeEvents

    //endregion

}
