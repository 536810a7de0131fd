/*
 * Dialog asking the user to allow playback in the background, with an injected presenter driving
 * it. Its four text properties supply the title and button labels from string resources. The
 * presenter reacts by calling showBackgroundPlayingTurnedOn, showError or close.
 */
package pl.wp.qualano.viper.background_playing

import app.backgroundplaying.BackgroundPlayingView
import app.core.ToastManager
import app.core.showErrorMessage
import app.view2.Presenter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.qualano.R

@AndroidEntryPoint
class BackgroundPlayingDialog : Hilt_BackgroundPlayingDialog<BackgroundPlayingView>(), BackgroundPlayingView {

    /**
     * Each getter resolves its string on every read, so the fragment must be attached when the
     * texts are used.
     */
    override val title: String get() = getString(R.string.dialog_header_background_playing)
    override val message: String get() = getString(R.string.dialog_message_background_playing)
    override val positiveButtonText: String get() = getString(R.string.dialog_allow_background_playing)
    override val negativeButtonText: String get() = getString(R.string.dialog_deny_background_playing)

    @Inject
    lateinit var backgroundPlayingPresenter: Presenter<BackgroundPlayingView>

    /**
     * This reads a lateinit field, so it throws if accessed before injection has run.
     */
    override val presenter get() = backgroundPlayingPresenter

    override fun showBackgroundPlayingTurnedOn() {
        // requireContext throws if the dialog is already detached when the presenter reports
        // success.
        ToastManager.showTextToast(requireContext(), getString(R.string.dialog_background_playing_turned_on))
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun close() {
        dismiss()
    }

}
