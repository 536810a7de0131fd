package pl.wp.qualano.viper.selection

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.WindowCompat
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import app.core.ScreenVisibilityObserver
import app.core.HyperlinkCreator
import app.core.clicks
import app.core.findViewInActivity
import app.core.handleError
import app.core.isTvDevice
import app.core.loadBackground
import app.core.schedule
import app.core.showErrorMessage
import app.dialog.queue.enqueueFragment
import dispatcher.PresentersDispatcher
import app.login.SelectionHeaderBinder
import app.insets.BottomMarginInsets
import app.insets.PaddingInsets
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.ScreenLoggable
import pl.wp.qualano.viper.selection.starter.PresenterType
import pl.wp.qualano.widget.dialog.GenericDialog
import app.view2.Presenter
import logger.event.ScreenStatistic

/**
 * Login or registration method selection screen; the PRESENTER_TYPE extra decides which flow it
 * serves.
 */
open class SelectionActivity : Hilt_SelectionActivity<SelectionContract.View>(), SelectionContract.View, ScreenLoggable {

    @Inject
    lateinit var registerPresenter: javax.inject.Provider<Presenter<SelectionContract.View>>

    @Inject
    lateinit var loginPresenter: javax.inject.Provider<Presenter<SelectionContract.View>>

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override lateinit var privacyClicks: Observable<Unit>
    override lateinit var termsClicks: Observable<Unit>
    /**
     * Lazy so the view is looked up only after the layout is set, on first subscription access.
     */
    override val authorizationClicks: Observable<Unit> by lazy { findViewInActivity<Button>(R.id.btnAuthorization).clicks() }
    override val otherSelectionClicks: Observable<Unit> by lazy { findViewInActivity<Button>(R.id.btnOtherSelectionScreen).clicks() }
    override val facebookClicks: Observable<Unit> by lazy { findViewInActivity<Button>(R.id.btnFacebook).clicks() }
    override val googleClicks: Observable<Unit> by lazy { findViewInActivity<Button>(R.id.btnGoogle).clicks() }
    override val oneLoginClicks: Observable<Unit> by lazy { findViewInActivity<CircularProgressButton>(R.id.btnOneLogin).clicks() }
    /**
     * Built once on first use and reused for every later show.
     */
    val noChromeDialog by lazy { buildNoChromeDialog() }

    override val backPressEvents: PublishSubject<Unit> = PublishSubject.create<Unit>()

    fun buildNoChromeDialog() = GenericDialog(
            title = getString(R.string.dialog_no_chrome_title),
            message = getString(R.string.dialog_no_chrome_message),
            positiveButtonTitle = getString(R.string.dialog_no_chrome_button_positive)
    )

    fun buildMethodSelection(): ScreenStatistic {
        // A missing extra or missing intent falls through to the register statistic.
        return when (intent?.getIntExtra("PRESENTER_TYPE", PresenterType.REGISTER.type)) {
            PresenterType.LOGIN.type -> ScreenStatistic("loginMethodSelection")
            else -> ScreenStatistic("registerMethodSelection")
        }
    }

    override fun hideGoogleButton() {
        findViewInActivity<Button>(R.id.btnGoogle)
                .visibility = View.GONE
    }

    /**
     * Read from the intent on every access, so it follows whatever intent the activity currently
     * holds.
     */
    override val shouldStartPinLogin: Boolean
        get() = intent.getBooleanExtra("START_PIN_LOGIN_ACTIVITY", false)

    override fun showError(error: Throwable) {
        error.showErrorMessage(this)
    }

    override fun setOneLoginState(state: SelectionContract.View.OneLoginState) {
        when (state) {
            SelectionContract.View.OneLoginState.LOADING -> {
                findViewInActivity<CircularProgressButton>(R.id.btnOneLogin).isEnabled = false
                // Disabled before the progress starts so a second click cannot fire while loading.
                findViewInActivity<CircularProgressButton>(R.id.btnOneLogin).startAnimation()
            }
            SelectionContract.View.OneLoginState.NORMAL -> {
                findViewInActivity<CircularProgressButton>(R.id.btnOneLogin).revertAnimation()
                findViewInActivity<CircularProgressButton>(R.id.btnOneLogin).isEnabled = true
            }
        }
    }

    override fun getLogContext(): ScreenStatistic = buildMethodSelection()

    override val layoutId: Int = R.layout.activity_selection

    /**
     * A presenter from the dispatcher takes precedence; otherwise one is created from injection.
     */
    override val presenter: Presenter<SelectionContract.View> by lazy { findPresenterFromDispatcher() ?: resolvePresenter() }

    fun resolvePresenter(): Presenter<SelectionContract.View> {
        val presenterType = intent?.getIntExtra("PRESENTER_TYPE", PresenterType.REGISTER.type)
        // Reaching here is reported as an error, but a presenter is still returned so the screen
        // keeps working.
        IllegalStateException(
                "PresentersDispatcher does not contain presenter for this view! PresenterType: " +
                        presenterType).handleError()

        // Anything other than the LOGIN type, including a missing extra, gets the register
        // presenter.
        return when (presenterType) {
            PresenterType.LOGIN.type -> loginPresenter.get()
            else -> registerPresenter.get()
        }
    }

    override fun showNoChromeDialog() {
        noChromeDialog.enqueueFragment(this)
    }

    fun findPresenterFromDispatcher(): Presenter<SelectionContract.View>? =
        PresentersDispatcher
                .getInstance()
                .findPresenter(this) as? Presenter<SelectionContract.View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Insets setup is deferred by 35 so the views it looks up are in place.
        schedule(35) {
            configureSystemUi()
        }
    }

    private fun configureSystemUi() {
        // Drawing edge to edge means the header and bottom button must add the system bar insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        PaddingInsets.attachTopPadding(findViewInActivity<ViewGroup>(R.id.header))
        BottomMarginInsets.attach(findViewInActivity<Button>(R.id.btnOtherSelectionScreen))
    }

    override fun onResume() {
        super.onResume()
        // Resets the button in case the activity returns from a flow that left it loading.
        setOneLoginState(SelectionContract.View.OneLoginState.NORMAL)
    }

    override fun onStop() {
        setOneLoginState(SelectionContract.View.OneLoginState.NORMAL)
        super.onStop()
    }


    override fun onBackPressed() {
        // super is not called, so back does not finish the activity; the presenter decides what
        // happens.
        backPressEvents.onNext(Unit)
    }

    override fun setupViews() {
        loadBackground(this, findViewInActivity<ImageView>(R.id.background))
        SelectionHeaderBinder().bindScreenParams(this)
        // Both hyperlinks live in the same terms text view
        termsClicks = HyperlinkCreator().linkify(
                findViewInActivity<TextView>(R.id.txtTerms),
                findViewInActivity<TextView>(R.id.txtTerms).text,
                resources.getString(R.string.selection_terms_hyperlink),
                !isTvDevice()
        ).getClickSubject()
        // The second hyperlink is built on the same text view as the first, so it must keep the
        // terms link intact.
        privacyClicks = HyperlinkCreator().linkify(
                findViewInActivity<TextView>(R.id.txtTerms),
                findViewInActivity<TextView>(R.id.txtTerms).text,
                resources.getString(R.string.selection_privacy_hyperlink),
                !isTvDevice()
        ).getClickSubject()
    }
}
