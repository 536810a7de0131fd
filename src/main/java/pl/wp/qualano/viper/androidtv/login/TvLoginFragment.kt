/*
 * Android TV login screen that a Presenter drives through the TvLoginScreen methods. The presenter
 * reads register clicks and try-again clicks from observeLoginCodeRequests and observeRetries. In
 * response it calls showProgress, showLoginCode, hideLoading or showLoginError, and each of these
 * swaps which parts of one layout are visible and which button holds focus. showLoginCode turns
 * the login address and code into a QR image. showProgress and showLoginError skip the QR area on
 * Fire TV devices.
 */
package pl.wp.qualano.viper.androidtv.login

import logger.event.ScreenStatistic
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding3.view.clicks
import app.core.ScreenVisibilityObserver
import app.core.findViewInFragment
import app.core.hide
import app.core.isFireTv
import app.core.show
import app.core.showErrorMessage
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import javax.inject.Inject
import app.view2.Presenter
import net.glxn.qrgen.android.QRCode
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.ScreenLoggable
import app.tvlogin.TvLoginScreen

@AndroidEntryPoint
class TvLoginFragment : Hilt_TvLoginFragment<TvLoginScreen>(), TvLoginScreen, ScreenLoggable {

    override fun getLogContext() = ScreenStatistic("loginWpPilot")

    @Inject
    lateinit var tvLoginPresenter: Presenter<TvLoginScreen>

    /**
     * Lazy, so the click stream is built from the button on first request, and every later call
     * returns the same Observable.
     */
    private val registerButtonClicks by lazy {
        registerButtonObservable()
    }

    private val tryAgainButtonClicks by lazy {
        tryAgainButtonObservable()
    }

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override val layoutId: Int = R.layout.fragment_atv_login

    override fun showProgress() {
        // beginDelayedTransition animates the visibility changes that follow inside root.
        TransitionManager.beginDelayedTransition(findViewInFragment<ConstraintLayout>(R.id.root))
        findViewInFragment<Group>(R.id.errorGroup).hide()
        findViewInFragment<ConstraintLayout>(R.id.codeLayout).show()
        if (!requireContext().isFireTv())
            findViewInFragment<ConstraintLayout>(R.id.qrLayout).show()
        // Focus moves to the register button, so D-pad input lands on it once the code area
        // appears.
        findViewInFragment<Button>(R.id.registerButton).moveFocusTo()
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun observeLoginCodeRequests(): Observable<Unit> = registerButtonClicks

    override fun observeRetries(): Observable<Unit> = tryAgainButtonClicks

    override fun showLoginError() {
        TransitionManager.beginDelayedTransition(findViewInFragment<ConstraintLayout>(R.id.root))
        findViewInFragment<ConstraintLayout>(R.id.codeLayout).hide()
        if (!requireContext().isFireTv())
            findViewInFragment<ConstraintLayout>(R.id.qrLayout).hide()
        findViewInFragment<Group>(R.id.errorGroup).show()
        findViewInFragment<Button>(R.id.tryAgainButton).moveFocusTo()
    }

    override fun hideLoading() {
        findViewInFragment<ProgressBar>(R.id.codeLoadingSpinner).hide()
        findViewInFragment<ProgressBar>(R.id.qrLoadingSpinner).hide()
    }

    override fun showLoginCode(url: String, code: String) {
        val imageUrl = "https://$url?code=$code"
        // The 1024 by 1024 QR bitmap is encoded on the calling thread before the transition
        // begins.
        findViewInFragment<ImageView>(R.id.qrImage).setImageBitmap(createQrBitmap(imageUrl))
        TransitionManager.beginDelayedTransition(findViewInFragment<ConstraintLayout>(R.id.root))
        findViewInFragment<ProgressBar>(R.id.codeLoadingSpinner).hide()
        findViewInFragment<ProgressBar>(R.id.qrLoadingSpinner).hide()
        findViewInFragment<ImageView>(R.id.qrImage).show()
        findViewInFragment<TextView>(R.id.urlText).text = url
        findViewInFragment<TextView>(R.id.codeText).text = code
    }

    override val presenter: Presenter<TvLoginScreen> get() = tvLoginPresenter

    fun createQrBitmap(data: String): Bitmap =
            QRCode.from(data)
                    .withSize(1024, 1024)
                    .bitmap()

    private fun View.moveFocusTo() {
        // The activity's current focus is cleared first, so the request starts with no view
        // focused rather than from whichever control held focus.
        requireActivity().currentFocus?.clearFocus()
        requestFocus()
    }

    private fun tryAgainButtonObservable() = findViewInFragment<Button>(R.id.tryAgainButton).clicks()

    private fun registerButtonObservable() = findViewInFragment<Button>(R.id.registerButton).clicks()
}
