/*
 * Shows a geo-blockade error dialog whose texts and top-button action come from a parcelled params
 * argument, and exposes its button clicks as streams for the injected presenter. The top button
 * emits the configured action, the bottom button emits retry clicks, and hideProgress closes the
 * dialog. If the argument is missing, the error is logged and shown once, the text getters yield
 * null, and confirming fails the stream.
 */
package pl.wp.qualano.viper.player.geo_blockade

import app.core.errorObservable
import app.core.justOrEmpty
import app.core.logError
import app.core.showErrorMessage
import dagger.hilt.android.AndroidEntryPoint
import app.seltano.SeltaNoView
import io.reactivex.Observable
import javax.inject.Inject
import app.view2.Presenter

@AndroidEntryPoint
internal class SeltaNoErrorDialog :
    Hilt_SeltaNoErrorDialog<SeltaNoView>(),
    SeltaNoView {

    @Inject
    lateinit var seltaNoPresenter: Presenter<SeltaNoView>

    override val presenter: Presenter<SeltaNoView> get() = seltaNoPresenter

    val params by lazy(::loadParams)

    override val title get() = params?.title
    override val message get() = params?.message
    override val positiveButtonText get() = params?.topButtonText
    override val negativeButtonText get() = params?.bottomButtonText

    /**
     * flatMap turns a confirm click with no params into an error, and that error ends this stream.
     */
    override fun observeConfirmActions(): Observable<SeltaNoConfirmAction> =
        positiveEvents.flatMap { resolveAction() }

    override fun observeRetryClicks(): Observable<Unit> = negativeEvents

    override fun hideProgress() {
        dismiss()
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    private fun resolveAction(): Observable<SeltaNoConfirmAction> =
        params?.let { it.topButtonAction.justOrEmpty() }
            ?: IllegalStateException("Missing geo blockade error dialog params").errorObservable()

    private fun loadParams(): SeltaNoDialogParams? = arguments
        ?.getParcelable<SeltaNoDialogParams>("GEO_BLOCKADE_DIALOG_PARAMS_EXTRA")
        ?: reportMissingParams()

    fun reportMissingParams(): SeltaNoDialogParams? {
        val error = IllegalStateException("Missing geo blockade error dialog params")
        error.logError()
        showError(error)
        return null
    }
}
