package pl.wp.qualano.viper.push_permission

import core.showErrorMessage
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

    override fun getPositiveButtonText() = getString(R.string.dialog_allow_push)

    override fun getNegativeButtonText() = getString(R.string.dialog_deny_push)

    override fun getTitle() = getString(R.string.dialog_header_push)

    override fun getMessage() = getString(R.string.dialog_message_push)

    /**
     * Returns the injected instance, so this must not be called before injection has run.
     */
    override fun createPresenter(): Presenter<PushSettingsView> {
        return pushPermissionPresenter
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(context)
        // An error still closes the dialog after showing the message, so the user is never left on
        // a dialog that failed to save.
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
