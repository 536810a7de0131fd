/*
 * Shows the PIN login screen, turns its user input into Rx streams for the injected presenter, and
 * carries out the presenter's display commands. Text changes, login button clicks and keyboard
 * Done actions each become an Observable or subject that the presenter subscribes to. The button
 * and Done streams both emit the PIN text read at the moment of the event. The remaining
 * overridden methods move the views between the idle, error, loading and success states. Views are
 * looked up by id on each call, so every method relies on the layout already being in place.
 */
package pl.wp.qualano.viper.pin_login_package

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActionEvents
import com.jakewharton.rxbinding3.widget.textChanges
import app.insets.PaddingInsets
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pinlogin.PinLoginView
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import app.view2.Presenter
import logger.event.ScreenStatistic
import app.core.ScreenVisibilityObserver
import app.core.hide
import app.core.makeInvisible
import app.core.show
import app.core.showErrorMessage
import pl.wp.qualano.viper._base.ScreenLoggable

/**
 * Implementation of a PIN login screen.
 */
class PinLoginActivity : Hilt_PinLoginActivity<PinLoginView>(), PinLoginView, ScreenLoggable {

    /**
     * Injected by Hilt and handed to the base class through the presenter property below.
     */
    @Inject
    lateinit var pinLoginPresenter: Presenter<PinLoginView>

    override fun getLogContext(): ScreenStatistic = ScreenStatistic("loginUsingPin")

    /**
     * Used for the PIN underline by showPinError, while greyColor restores the neutral underline
     * in disableLoginButton.
     */
    private val errorColor = ColorStateList.valueOf(Color.RED)
    private val greyColor = ColorStateList.valueOf(Color.GRAY)

    private val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
    }

    /**
     * Lazy, so the view lookup happens on first request, after the layout exists, and every later
     * call returns the same Observable instance.
     */
    private val pinTextChanges by lazy {
        findViewById<PinEntryEditText>(R.id.pinLoginEntry)
            .textChanges()
    }

    /**
     * The map reads the entry text when the click happens, so the presenter receives the PIN as
     * typed at that moment instead of a bare click event.
     */
    private val pinLoginClicks by lazy {
        findViewById<Button>(R.id.btnPinLogin)
            .clicks()
            .map {
                findViewById<PinEntryEditText>(R.id.pinLoginEntry)
                    .text.toString()
            }
    }

    /**
     * Bridges keyboard Done actions, wired in bindPinInput, to the presenter, which merges them
     * with login button clicks.
     */
    private val pinSubject = PublishSubject.create<String>()

    private val closeClicks by lazy {
        findViewById<ImageButton>(R.id.btnClosePinLogin).clicks()
    }

    private val finishClicks by lazy {
        findViewById<Button>(R.id.btnPinLoginFinish).clicks()
    }

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override val layoutId: Int = R.layout.activity_pin_login

    override val presenter: Presenter<PinLoginView>
        get() = pinLoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate so the PIN entry view can be found.
        bindPinInput()

        // Edge-to-edge layout and vertical inset padding are applied only after the 35 ms delay
        // passed to postDelayed, not straight away in onCreate.
        window.decorView.postDelayed({
            WindowCompat.setDecorFitsSystemWindows(window, false)
            PaddingInsets.attachVerticalPadding(findViewById<ViewGroup>(R.id.root))
        }, 35)
    }

    override fun onPause() {
        // Hides the keyboard before the activity leaves the foreground, and onResume forces it
        // visible again on return.
        inputMethodManager.hideSoftInputFromWindow(
            findViewById<PinEntryEditText>(R.id.pinLoginEntry).windowToken,
            0
        )
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun pinTextChangeEvents(): Observable<CharSequence> = pinTextChanges

    override fun pinLoginButtonClicks(): Observable<String> = pinLoginClicks

    override fun pinEntryDoneSubject(): PublishSubject<String> = pinSubject

    override fun closeButtonClicks(): Observable<Unit> = closeClicks

    override fun finishButtonClicks(): Observable<Unit> = finishClicks

    override fun enableLoginButton() {
        val pinLoginButton = findViewById<Button>(R.id.btnPinLogin)
        pinLoginButton.isClickable = true
        pinLoginButton.isEnabled = true
        pinLoginButton.setTextColor(ContextCompat.getColor(this, R.color.text_white))
    }

    /**
     * Also clears any visible error and greys the underline, so typing a different number of
     * digits after a failed attempt resets the error display.
     */
    override fun disableLoginButton() {
        val pinLoginButton = findViewById<Button>(R.id.btnPinLogin)
        pinLoginButton.isClickable = false
        pinLoginButton.isEnabled = false
        pinLoginButton.setTextColor(ContextCompat.getColor(this, R.color.text_grey))
        findViewById<ImageView>(R.id.imgPinError).makeInvisible()
        findViewById<TextView>(R.id.txtPinError).makeInvisible()
        findViewById<PinEntryEditText>(R.id.pinLoginEntry)
            .setPinLineColors(greyColor)
    }

    override fun showPinError() {
        findViewById<ImageView>(R.id.imgPinError).show()
        findViewById<TextView>(R.id.txtPinError).show()
        findViewById<PinEntryEditText>(R.id.pinLoginEntry)
            .setPinLineColors(errorColor)
    }

    /**
     * The button text is blanked so the progress bar is the only indicator, and hideLoading
     * restores the text and enables the button again.
     */
    override fun showLoading() {
        findViewById<Button>(R.id.btnPinLogin).apply {
            isEnabled = false
            text = ""
        }
        findViewById<ProgressBar>(R.id.pinViewLoading).show()
    }

    override fun hideLoading() {
        findViewById<Button>(R.id.btnPinLogin).apply {
            isEnabled = true
            text = getString(R.string.onboarding_button_next)
        }
        findViewById<ProgressBar>(R.id.pinViewLoading).makeInvisible()
    }

    /**
     * Swaps the login button for the finish button, whose clicks the presenter routes to closing
     * the screen, and hides the keyboard because no more input is expected.
     */
    override fun showLoginSuccess() {
        findViewById<PinEntryEditText>(R.id.pinLoginEntry).hide()
        findViewById<ImageView>(R.id.imgPinError).makeInvisible()
        findViewById<TextView>(R.id.txtPinError).makeInvisible()
        findViewById<ImageView>(R.id.imgPinLoginSuccess).show()
        findViewById<Button>(R.id.btnPinLogin).hide()
        findViewById<Button>(R.id.btnPinLoginFinish).show()
        findViewById<TextView>(R.id.loginTitle).text =
            getString(R.string.dialog_header_pin_login_success)
        inputMethodManager.hideSoftInputFromWindow(
            findViewById<PinEntryEditText>(R.id.pinLoginEntry)
                .windowToken,
            0
        )
    }

    override fun showError(error: Throwable) = error.showErrorMessage(this)

    /**
     * Only IME_ACTION_DONE events are forwarded, and each one pushes the current entry text into
     * pinSubject.
     */
    private fun bindPinInput() {
        findViewById<PinEntryEditText>(R.id.pinLoginEntry)
            .editorActionEvents()
            .filter { it.actionId == EditorInfo.IME_ACTION_DONE }
            .map { findViewById<PinEntryEditText>(R.id.pinLoginEntry).text.toString() }
            .subscribe(pinEntryDoneSubject())
    }

}
