/*
 * Registration screen that exposes login and register button clicks as streams to an injected
 * presenter and shows the presenter's progress and error callbacks in the layout. Register clicks
 * carry the email, password and retyped password read from the form at click time. After a short
 * delay in onCreate, the window is drawn edge to edge, and the header padding and login button
 * margin follow the system insets.
 */
package pl.wp.qualano.viper.register

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.WindowCompat
import androidx.transition.TransitionManager
import bundle.RegisterBundle
import com.google.android.material.textfield.TextInputEditText
import app.core.clicks
import app.core.findView
import app.core.hide
import app.core.loadBackground
import app.core.makeInvisible
import app.core.show
import app.core.showErrorDialog
import app.insets.BottomMarginInsets
import app.insets.PaddingInsets
import io.reactivex.Observable
import javax.inject.Inject
import logger.event.ScreenStatistic
import app.view2.Presenter
import pl.qualano.R
import app.login.presenter.RegisterView
import pl.wp.qualano.viper._base.ScreenLoggable

class RegisterActivity : Hilt_RegisterActivity<RegisterView>(), RegisterView, ScreenLoggable {

    //region Fields

    private val screenAnalytics = ScreenStatistic("registration")

    /**
     * Lazy, so the button is looked up only when the presenter first asks for login events; every
     * later call returns this same stream.
     */
    private val loginClicks by lazy {
        createLoginClicks()
    }
    private val registerClicks by lazy {
        createRegisterClicks()
    }

    @Inject
    lateinit var registerPresenter: Presenter<RegisterView>

    //endregion

    //region Life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs 35 ms after onCreate on the decor view's queue, so the views are looked up then
        // rather than during onCreate.
        window.decorView.postDelayed({
            WindowCompat.setDecorFitsSystemWindows(window, false)

            PaddingInsets.attachTopPadding(findView<View>(R.id.headerText))

            BottomMarginInsets.attach(findView<Button>(R.id.btnLogin))
        }, 35)
    }

    //endregion

    //region Methods

    override fun showLoginError() {
        findView<Button>(R.id.btnLogin)
            .makeInvisible()
    }

    override fun showError(error: Throwable) {
        // Any layout change under root in this frame is animated.
        TransitionManager.beginDelayedTransition(findView<ViewGroup>(R.id.root))
        error.showErrorDialog(this)
    }

    override fun showProgress() {
        TransitionManager.beginDelayedTransition(findView<ViewGroup>(R.id.root))
        // Swaps the register button for the loading spinner; hideProgress restores both.
        findView<Button>(R.id.registerButton).makeInvisible()
        findView<ProgressBar>(R.id.viewLoading).show()
    }

    override fun hideProgress() {
        TransitionManager.beginDelayedTransition(findView<ViewGroup>(R.id.root))
        findView<Button>(R.id.registerButton).show()
        findView<ProgressBar>(R.id.viewLoading).hide()
    }

    override val layoutId = R.layout.activity_register

    override fun loadBackground() = loadBackground(this, findView<ImageView>(R.id.background))

    override fun getLoginEvents(): Observable<Unit> = loginClicks

    override fun getLogContext() = screenAnalytics

    override fun getRegisterEvents(): Observable<RegisterBundle> = registerClicks

    override val presenter: Presenter<RegisterView>
        get() = registerPresenter

    private fun getRegisterFormData(): RegisterBundle {
        return RegisterBundle(
            findView<TextInputEditText>(R.id.fieldEmail).text.toString(),
            findView<TextInputEditText>(R.id.fieldPassword).text.toString(),
            findView<TextInputEditText>(R.id.fieldPasswordRetype).text.toString()
        )
    }

    /**
     * Returns false when the intent lacks the START_PIN_LOGIN_ACTIVITY extra.
     */
    override fun getLoginIntentData() = intent.getBooleanExtra("START_PIN_LOGIN_ACTIVITY", false)

    private fun createLoginClicks(): Observable<Unit> = findView<Button>(R.id.btnLogin).clicks()

    private fun createRegisterClicks(): Observable<RegisterBundle> {
        return findView<Button>(R.id.registerButton)
            .clicks()
            .map { getRegisterFormData() }
            .share()
    }

    //endregion

}
