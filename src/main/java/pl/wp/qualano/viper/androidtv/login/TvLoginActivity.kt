/*
 * Shows an Android TV login screen that draws a QR code for a login address and code, switches
 * between a content group and an error group, and exposes its button clicks as observables. The
 * presenter made in createPresenter is expected to call showQrCode, showContentState and
 * showErrorState and to subscribe to the click streams. Each state change animates through a
 * delayed transition on the root view and moves focus to the button that the new state makes
 * visible.
 */
package pl.wp.qualano.viper.androidtv.login

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.jakewharton.rxbinding3.view.clicks
import com.transitionseverywhere.TransitionManager

import net.glxn.qrgen.android.QRCode

import pl.wp.qualano.R
import pl.wp.qualano.logger.statistic.screen.ScreenLogger
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.gone
import pl.wp.qualano.util.show
import pl.wp.qualano.viper._base.BaseQualanoActivity

class TvLoginActivity : BaseQualanoActivity<TvLoginView>(), TvLoginView {

    /**
     * The click observables are built lazily on first access, so each later call to
     * tryAgainClicks, loginClicks or registerClicks returns the same observable instance.
     */
    private val tryAgainClicksLazy by lazy { findViewById<Button>(R.id.btnTryAgain).clicks() }
    private val loginClicksLazy by lazy { findViewById<Button>(R.id.btnLogin).clicks() }
    private val registerClicksLazy by lazy { findViewById<Button>(R.id.btnRegister).clicks() }

    //@formatter:off
    override fun createLoginStatisticEvent() =
        ScreenLogger("loginWpPilot")

    override fun injectDependencies() {
        DIProvider.instance.utilComponent.inject(this)

    }

    override fun createPresenter() = TvLoginPresenter()

    override fun getLayoutResId() = pl.qualano.R.layout.activity_atv_login

    //region SETUP
    override fun showError(error: Throwable) =
        ErrorHandler.handleError(error, this@TvLoginActivity)

    /**
     * The QR image encodes the url with an https scheme and the code as a code query parameter,
     * while the two text views show the url and the code separately.
     */
    override fun showQrCode(url: String, code: String) {
        findViewById<ImageView>(R.id.imgQr).setImageBitmap(createQrBitmap("https://$url?code=$code"))
        // The transition starts before the progress bars are hidden and the image is shown, so
        // those view changes animate.
        TransitionManager.beginDelayedTransition(findViewById(R.id.root))
        findViewById<ProgressBar>(R.id.prsCode).gone()
        findViewById<ProgressBar>(R.id.prsQr).gone()
        findViewById<TextView>(R.id.txtUrl).text = url
        findViewById<TextView>(R.id.txtCode).text = code
        findViewById<ImageView>(R.id.imgQr).show()
    }

    /**
     * The bitmap is square, 1024 by 1024 pixels.
     */
    private fun createQrBitmap(url: String): Bitmap {
        return QRCode.from(url).withSize(1024, 1024).bitmap()
    }

    //endregion
    //region STATE

    override fun showContentState() {
        TransitionManager.beginDelayedTransition(findViewById(R.id.root))
        findViewById<Group>(R.id.grpError).gone()
        findViewById<Group>(R.id.grpContent).show()
        // Focus goes to the login button, which is shown with the content group.
        moveFocusTo(findViewById(R.id.btnLogin))
    }

    override fun showErrorState() {
        TransitionManager.beginDelayedTransition(findViewById(R.id.root))
        findViewById<Group>(R.id.grpContent).gone()
        findViewById<Group>(R.id.grpError).show()
        moveFocusTo(findViewById(R.id.btnTryAgain))
    }
    //endregion

    override fun tryAgainClicks() = tryAgainClicksLazy
    override fun loginClicks() = loginClicksLazy
    override fun registerClicks() = registerClicksLazy

    /**
     * The safe call only guards clearFocus, so the also block still calls requestFocus when
     * nothing currently has focus.
     */
    private fun moveFocusTo(view: View) = currentFocus?.clearFocus().also { view.requestFocus() }
    //@formatter:on
}
