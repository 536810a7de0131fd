/*
 * Shows a card-verification screen for TV with a QR code and a remind-later button, driven by the
 * injected presenter. When the view is created, it builds the QR code from Endpoints.secure3dUrl
 * with UTM parameters for the "3ds" tag appended. Clicks on remind-later are exposed to the
 * presenter as the view's stream. On every resume, remote focus moves to that button. Presenter
 * errors are shown through showErrorMessage.
 */
package pl.wp.qualano.viper.androidtv.card_verification

import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.cardverification.CardVerificationView
import app.core.Endpoints
import app.core.ScreenVisibilityObserver
import core.clicks
import core.findViewInFragment
import core.showErrorMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logger.event.ScreenStatistic
import pl.qualano.R
import pl.wp.qualano.viper._base.ScreenLoggable
import app.qrcode.QrCodeRenderer
import app.utils.UtmUrlBuilder
import viper.Presenter

@AndroidEntryPoint
class AtvCardVerificationFragment : Hilt_AtvCardVerificationFragment<CardVerificationView>(),
        CardVerificationView, ScreenLoggable {

    @Inject
    lateinit var cardVerificationPresenter: Presenter<CardVerificationView>

    /**
     * Forwards to the injected field, so reading it before Hilt injection throws
     * UninitializedPropertyAccessException.
     */
    override val presenter: Presenter<CardVerificationView>
        get() = cardVerificationPresenter

    @Inject
    lateinit var qrCodeGenerator: QrCodeRenderer

    @Inject
    lateinit var urlUtmInjector: UtmUrlBuilder

    override val alertLogger = ScreenStatistic("CardVerificationAlert")

    override val layoutId = R.layout.fragment_atv_card_verification

    override val screenVisibilityEvents by ScreenVisibilityObserver()

    override fun onViewCreated(view: View) = showQrCode()

    /**
     * Each call looks the button up again and wraps its clicks in a new stream.
     */
    override fun remindLaterClicks() = findViewInFragment<Button>(R.id.remindLaterButton).clicks()

    // QR code is rendered as a 512 x 512 bitmap
    fun showQrCode() = findViewInFragment<ImageView>(R.id.qrCodeImage)
            .setImageBitmap(
                    qrCodeGenerator.renderQrCode(urlUtmInjector.appendUtmParams(Endpoints.secure3dUrl, "3ds"), 512, 512)
            )

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so coming back to the screen always puts
        // the remote on remind-later.
        requestFocusSafely(findViewInFragment<Button>(R.id.remindLaterButton))
    }

    fun requestFocusSafely(view: View) {
        // Clears whichever view in the activity holds focus first, so the request below is not
        // fighting a stale focus owner; with no focused view the safe call skips it.
        requireActivity().currentFocus?.clearFocus()
        view.requestFocus()
    }

    override fun showError(error: Throwable) = showErrorMessage(error, requireContext())

}
