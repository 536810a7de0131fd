package pl.wp.qualano.viper.background_playing

import app.backgroundplaying.BackgroundPlayingView
import app.core.ToastManager
import app.core.showErrorMessage
import app.view2.Presenter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.viper._base.BaseConfirmationBottomSheetDialogFragment

@AndroidEntryPoint
class BackgroundPlayingDialog : BaseConfirmationBottomSheetDialogFragment<BackgroundPlayingView>(), BackgroundPlayingView {

    /**
     * Texts are read from resources on each access, so they need an attached context.
     */
    override val title: String get() = getString(R.string.dialog_header_background_playing)
    override val message: String get() = getString(R.string.dialog_message_background_playing)
    override val positiveButtonText: String get() = getString(R.string.dialog_allow_background_playing)
    override val negativeButtonText: String get() = getString(R.string.dialog_deny_background_playing)
    override val positiveEvents: Observable<Unit> get() = positiveButtonClicks
    override val negativeEvents: Observable<Unit> get() = negativeButtonClicks

    @Inject
    lateinit var backgroundPlayingPresenter: Presenter<BackgroundPlayingView>

    /**
     * The base class takes its presenter from here; the field is only filled once Hilt has
     * injected it.
     */
    override fun getBottomSheetPresenter() = backgroundPlayingPresenter

    override fun showBackgroundPlayingTurnedOn() {
        // Uses the nullable context, so a call after detach passes null to ToastManager.
        ToastManager.showTextToast(context, getString(R.string.dialog_background_playing_turned_on))
    }

    override fun showError(error: Throwable) {
        showErrorMessage(error, context)
    }

    override fun close() {
        dismiss()
    }

}
