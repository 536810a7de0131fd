package pl.wp.qualano.viper.login

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.transition.TransitionManager
import app.core.clicks
import app.core.findView
import app.core.hide
import app.core.loadBackground
import app.core.makeInvisible
import app.core.schedule
import app.core.show
import app.core.showErrorDialog
import app.insets.BottomMarginInsets
import app.insets.PaddingInsets
import app.login2.LoginScreenBinder
import app.login2.LoginView
import bundle.LoginBundle
import com.google.android.material.textfield.TextInputEditText
import app.view2.Presenter
import io.reactivex.Observable
import logger.event.ScreenStatistic
import pl.qualano.R
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.data.screen_params.LoginScreenParams
import pl.wp.qualano.viper._base.ScreenLoggable

/**
 * Screen that reads e-mail and password, starts login for the account type taken from the
 * launching intent, and exposes its clicks as streams for the presenter.
 */
class LoginActivity(
) : Hilt_LoginActivity<LoginView>(), LoginView, ScreenLoggable {

    lateinit var loginPresenter: Presenter<LoginView>

    /**
     * Lazy so the buttons are only looked up once the layout is inflated; each stream is created
     * once and shared by later reads.
     */
    private val loginClicks by lazy {
        createLoginClicks(this)
    }

    private val remindPasswordClicks by lazy {
        createRemindPasswordClicks(this)
    }

    private val registerClicks by lazy {
        createRegisterClicks(this)
    }

    /**
     * Throws if the args hold no LoginScreenParams under "LOGIN_TYPE_EXTRA", so this screen must
     * be opened with that extra.
     */
    override val screenParams: LoginScreenParams
        get() = intent.extras!!.getParcelable("LOGIN_TYPE_EXTRA")!!

    /**
     * Unlike screenParams, this read never throws: a missing extra or a missing account type falls
     * back to WP_PILOT.
     */
    private val accountType: AccountType
        get() = intent.getParcelableExtra<LoginScreenParams>("LOGIN_TYPE_EXTRA")?.accountType
            ?: AccountType.WP_PILOT

    override fun isAutoLoginEnabled(): Boolean =
        intent.getBooleanExtra("START_PIN_LOGIN_ACTIVITY", false)

    override val presenter: Presenter<LoginView>
        get() = loginPresenter
    override val layoutId: Int = R.layout.activity_login
    override fun getLogContext(): ScreenStatistic = buildLoginLabel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Insets setup is deferred by 35 via schedule instead of running directly in onCreate.
        schedule(35) { initUi(this) }
    }

    override fun setupViews() {
        loadBackground(this, findView<ImageView>(R.id.background))
        LoginScreenBinder().bind(this)
    }

    override fun bundleStream(): Observable<LoginBundle> = loginClicks

    /**
     * Emits clicks on the remind-password text.
     */
    override fun gdprStream(): Observable<Unit> = remindPasswordClicks

    /**
     * Emits register button clicks, not login button clicks; login clicks arrive through
     * bundleStream.
     */
    override fun loginStream(): Observable<Unit> = registerClicks

    /**
     * Swaps the login button for the progress bar with an animated transition; makeInvisible is
     * used on the button while hideLoading calls hide on the progress bar.
     */
    override fun showLoading() {
        TransitionManager.beginDelayedTransition(findView<ViewGroup>(R.id.root))
        findView<Button>(R.id.btnLogin).makeInvisible()
        findView<ProgressBar>(R.id.viewLoading).show()
    }

    override fun hideLoading() {
        TransitionManager.beginDelayedTransition(findView<ViewGroup>(R.id.root))
        findView<Button>(R.id.btnLogin).show()
        findView<ProgressBar>(R.id.viewLoading).hide()
    }

    override fun showError(error: Throwable) {
        TransitionManager.beginDelayedTransition(findView<ViewGroup>(R.id.root))
        error.showErrorDialog(this)
    }

    /**
     * Field text is read at the moment of each click, so every emission carries the current input;
     * empty fields give empty strings.
     */
    private fun buildCredentials(): LoginBundle {
        return LoginBundle(
            findView<TextInputEditText>(R.id.fieldEmail).text.toString(),
            findView<TextInputEditText>(R.id.fieldPassword).text.toString(),
            accountType
        )
    }

    /**
     * Only WP_PILOT gets a named statistic label; the other account types get an empty one.
     */
    private fun buildLoginLabel(): ScreenStatistic = when (accountType) {
        AccountType.WP_PILOT -> ScreenStatistic("loginWpPilot")
        AccountType.FACEBOOK -> ScreenStatistic("")
        AccountType.GOOGLE -> ScreenStatistic("")
    }

    companion object {
        private fun mapLoginClick(activity: LoginActivity, it: Unit) =
            activity.buildCredentials()

        private fun initUi(
            activity: LoginActivity
        ) {
            // Draws behind the system bars, so the header and register button get inset padding
            // and margin to stay clear of them.
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)

            PaddingInsets.attachTopPadding(activity.findView<View>(R.id.headerText))
            BottomMarginInsets.attach(activity.findView<Button>(R.id.registerButton))
        }

        private fun createLoginClicks(activity: LoginActivity): Observable<LoginBundle> {
            return activity.findView<Button>(R.id.btnLogin).clicks().map { mapLoginClick(activity, it) }
        }

        private fun createRemindPasswordClicks(activity: LoginActivity): Observable<Unit> {
            return activity.findView<TextView>(R.id.txtRemindPassword).clicks()
        }

        private fun createRegisterClicks(activity: LoginActivity): Observable<Unit> {
            return activity.findView<Button>(R.id.registerButton).clicks()
        }
    }
}
