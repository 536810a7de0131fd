/*
 * Welcome screen that turns its sign-in, sign-up and try-mode buttons into click streams for an
 * injected presenter, which answers through showError, showPromo and finishWelcome. After creation
 * it switches the window to edge-to-edge drawing and pads the root view for the system bars.
 */
package pl.wp.qualano.viper.welcome

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.WindowCompat
import app.core.ToastManager
import app.core.clicks
import app.core.findView
import app.core.showErrorMessage
import app.insets.PaddingInsets
import app.welcome.WelcomeView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import javax.inject.Inject
import logger.event.ScreenStatistic
import pl.qualano.R
import pl.wp.qualano.viper._base.ScreenLoggable
import app.view2.Presenter

@AndroidEntryPoint
class WelcomeActivity : Hilt_WelcomeActivity<WelcomeView>(), WelcomeView, ScreenLoggable {

    /**
     * A new ScreenStatistic is built on every call.
     */
    override fun getLogContext() = ScreenStatistic("welcome")

    @Inject lateinit var welcomePresenter: Presenter<WelcomeView>
    override val presenter: Presenter<WelcomeView>
        get() = welcomePresenter

    override val layoutId = R.layout.activity_welcome

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posted with a 35 ms delay through the decor view, so it runs only after onCreate has
        // returned.
        window.decorView.postDelayed({
            // With false, content draws behind the system bars, and the vertical padding on the
            // root keeps it clear of them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            PaddingInsets.attachVerticalPadding(findView<ViewGroup>(R.id.root))
        }, 35)
    }

    override fun signInClicks(): Observable<Unit> = findView<Button>(R.id.signInButton).clicks()
    override fun signUpClicks(): Observable<Unit> = findView<Button>(R.id.signUpButton).clicks()
    override fun tryModeClicks(): Observable<Unit> = findView<Button>(R.id.tryModeButton).clicks()

    override fun showError(error: Throwable) = error.showErrorMessage(this)
    /**
     * Only shows the try-mode button; nothing in this class hides it again.
     */
    override fun showPromo() {
        findView<Button>(R.id.tryModeButton).visibility = View.VISIBLE
    }

    override fun finishWelcome() {
        // Shows a toast only; the activity is not finished here.
        ToastManager.showTextToast(applicationContext, getString(R.string.welcome_try_mode_toast_info), 1)
    }
}
