/*
 * Runs PIN pairing with real Retrofit repositories against a StandInServer. Each device() has its
 * own client and in-memory cookie jar, so the phone and the TV keep separate sessions. The first
 * test builds PinLoginPresenter by hand with a fake PinLoginView: its button clicks come from
 * `pins`, and each outcome is appended to `shown`. The second test launches the injected
 * PinLoginActivity and drives its widgets. In both tests the captcha answer is set through
 * HCaptcha.answerWith, and the TV's code login must then return the phone's account.
 */
package pl.wp.qualano.viper.pin_login_package

import android.app.Application
import android.os.Looper
import app.core.PlatformDetector
import app.model.User
import bundle.LoginBundle
import androidx.fragment.app.FragmentActivity
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import com.hcaptcha.sdk.HCaptcha
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.robolectric.Robolectric
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.RetrofitLoginCodeGenerationRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.pin_login.PinLoginRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginCodeRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login_code_generation.LoginCodeGenerationRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.pin_login.PinLoginSpecificationFactory
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pinlogin.PinLoginView
import pl.wp.qualano.captcha.HCaptchaVerifyCaptcha
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PilotSession
import testing.idleUntil
import com.raizlabs.android.dbflow.config.FlowManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import pl.qualano.R

/**
 * A TV shows a code from the server; the signed-in phone's PIN screen sends it with its captcha
 * token; the TV's code login then gets the phone's account. Phone and TV keep their own sessions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinPairingTest {

    private val server = StandInServer.start()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each call makes a fresh jar. The jar keeps every cookie from every response and sends all of
     * them on every request, with no domain or expiry matching.
     */
    private fun device() = NetworkRetrofitModule().providesNginxRetrofitPrimary(
        OkHttpClient.Builder().cookieJar(object : CookieJar {
            private val jar = mutableListOf<Cookie>()
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar += cookies }
            override fun loadForRequest(url: HttpUrl): List<Cookie> = jar
        }).build()
    )

    /**
     * Takes one device's factory, so a login through this repository stores its session in that
     * device's jar.
     */
    private fun users(device: pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory) =
        RetrofitUserRepository(device, UserModelToUserMapper(UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(), EntitledAcquisitionModelToEntitledAcquisitionMapper()))

    /**
     * Idles the main looper, where answers are delivered, until the first value or error. It has
     * no time limit, and it returns the first error as a failure, otherwise the first value.
     */
    private fun <T> Observable<T>.await(): Result<T> {
        val observer = test()
        while (observer.valueCount() == 0 && observer.errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return observer.errors().firstOrNull()?.let { Result.failure(it) } ?: Result.success(observer.values().first())
    }

    /**
     * Clears the captcha answer after each test, so the next test starts without one.
     */
    @After
    fun noCaptcha() = HCaptcha.answerWith(null)

    private val shown = mutableListOf<String>()
    /**
     * Stands in for the login button. A PublishSubject drops items sent while nothing is
     * subscribed, which is why enter waits for an observer.
     */
    private val pins = PublishSubject.create<String>()

    private val view = object : PinLoginView {
        override fun pinTextChangeEvents(): Observable<CharSequence> = Observable.never()
        override fun pinLoginButtonClicks(): Observable<String> = pins
        override fun pinEntryDoneSubject(): PublishSubject<String> = PublishSubject.create()
        override fun closeButtonClicks(): Observable<Unit> = Observable.never()
        override fun finishButtonClicks(): Observable<Unit> = Observable.never()
        override fun enableLoginButton() {}
        override fun disableLoginButton() {}
        override fun showPinError() { shown += "error" }
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showLoginSuccess() { shown += "success" }
        // Errors are recorded by their toString, so the assertions below can compare outcomes only
        // as "error" or "success".
        override fun showError(error: Throwable) { shown += "$error" }
        override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> = Observable.never()
    }

    /**
     * The presenter uses the phone's factory, so the PIN goes out under the phone's signed-in
     * session. The captcha client needs an activity, hence the Robolectric one.
     */
    private fun pinScreen(phone: pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PinLoginPresenter(
            PinLoginInteractorImpl(PinLoginRetrofitRepository(phone), PinLoginSpecificationFactory()),
            PinLoginRoutingImpl(HCaptchaVerifyCaptcha(HCaptcha.getClient(activity))),
            LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })
        ).attachView(view)
    }

    /** The screen's stream subscribes again after a failed attempt (on the main thread) and then takes the next code. */
    private fun enter(pin: String): String {
        // Waits until the presenter has subscribed again, because after a failed attempt it
        // resubscribes on the main thread.
        idleUntil { pins.hasObservers() }
        pins.onNext(pin)
        // Each attempt adds one entry to `shown`, and removeAt(0) consumes it so the next call
        // starts from an empty list.
        while (shown.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return shown.removeAt(0)
    }

    @Test
    fun `on one PIN screen, after a refused captcha and a wrong code, the phone's PIN authorises the TV's code, which then signs the TV in to the same account`() {
        val phone = device()
        val tv = device()
        // The phone signs in first, and its account id is kept for the final comparison.
        val account: User = users(phone).first(LoginRetrofitSpecificationFactory(PlatformDetector(context))
            .create(LoginBundle("anna@example.com", "secret1"))).await().getOrThrow()
        // The TV asks for a code without signing in.
        val code = RetrofitLoginCodeGenerationRepository(tv).first(LoginCodeGenerationRetrofitSpecification()).await().getOrThrow()

        pinScreen(phone)
        // With no captcha answer set, even the right code is expected to end in an error.
        assertEquals("error", enter(code.code))
        HCaptcha.answerWith("token")
        // With the captcha answered, a wrong code still ends in an error.
        assertEquals("error", enter("ZZZZZZ"))
        // The same screen, after two failures, accepts the right code.
        assertEquals("success", enter(code.code))

        // The TV's login with the now-authorised code returns the phone's account.
        val tvAccount = users(tv).first(LoginCodeRetrofitSpecificationFactory(PlatformDetector(context)).create(code.code))
            .await().getOrThrow()
        assertEquals(account.id, tvAccount.id)
    }

    @Test
    @Config(application = ComponentApp::class)
    fun `the PIN screen as the app injects it sends the TV's code with the captcha its routing takes`() {
        // Stores a signed-in session, so the injected screen sends the PIN under that account.
        PilotSession(context).keepSignedIn("anna@example.com", "secret1")
        val tv = device()
        val code = RetrofitLoginCodeGenerationRepository(tv).first(LoginCodeGenerationRetrofitSpecification()).await().getOrThrow()
        HCaptcha.answerWith("token")

        val controller = Robolectric.buildActivity(PinLoginActivity::class.java).setup()
        val screen = controller.get()
        screen.findViewById<TextView>(R.id.pinLoginEntry).text = code.code
        screen.findViewById<Button>(R.id.btnPinLogin).performClick()
        // Waits up to 15 seconds for the finish button as the success signal. The assertion below
        // reports a timeout as a failure instead of hanging.
        val deadline = System.currentTimeMillis() + 15_000
        while (screen.findViewById<Button>(R.id.btnPinLoginFinish).visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertEquals(View.VISIBLE, screen.findViewById<Button>(R.id.btnPinLoginFinish).visibility)
        val tvAccount = users(tv).first(LoginCodeRetrofitSpecificationFactory(PlatformDetector(context)).create(code.code)).await().getOrThrow()
        assertEquals("anna@example.com", tvAccount.login)
        // Tears down the activity and the DBFlow manager, so neither carries over into later
        // tests.
        controller.pause().stop().destroy()
        FlowManager.destroy()
    }
}
