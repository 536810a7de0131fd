/*
 * Drives a TV WelcomeActivity under Robolectric with its Hilt component manager replaced by the
 * test's Component. That Component builds the welcome and code-login presenters from real Retrofit
 * repositories, a DBFlow user repository, and proxies that fail on any call. The phone side signs
 * in through PilotSession and pairs the shown code. The TV's computation scheduler is a
 * TestScheduler moved on by hand, so timed work only runs when the test advances it. Waits loop
 * over short main-looper idles against a 20-second wall-clock deadline.
 */
package app.tvlogin

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import app.core.DeviceTypeChecker
import app.core.PlatformDetector
import app.core.RemoteConfigSource
import app.gdpr.GdprConsentManager
import app.logging.LogSink
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.consents.ConsentsCookieMigrator
import app.model.LoginCode
import pl.wp.player.cookies.gdpr.GdprCookieSubmitter
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import eldalia.EldaLiaQuery
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.RetrofitLoginCodeGenerationRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.pin_login.PinLoginRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginCodeRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login_code_generation.LoginCodeGenerationRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.pin_login.PinLoginSpecificationFactory
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.viper.androidtv.login.TvLoginFragment
import pl.wp.qualano.viper.androidtv.register.TvRegisterFragment
import pl.wp.qualano.viper.androidtv.welcome.WelcomeActivity
import pl.wp.qualano.viper.androidtv.welcome.WelcomeActivityInjector
import pl.wp.qualano.viper.androidtv.welcome.WelcomeFragment
import pl.wp.qualano.viper.androidtv.welcome.WelcomeFragmentInjector
import pl.wp.qualano.viper.androidtv.welcome.WelcomeInteractor
import pl.wp.qualano.viper.androidtv.welcome.WelcomePresenter
import pl.wp.qualano.viper.androidtv.welcome.WelcomeRouter
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityStarter
import pl.wp.qualano.viper.pin_login_package.PinLoginInteractorImpl
import testing.ComponentApp
import testing.HiltFragmentApp
import testing.PilotSession
import testing.await
import testing.beforeAttach
import testing.componentManagerWith
import tvregister.TvRegisterStarter
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * TV sign-in by code: the welcome's "Sign in" shows a code from the server, as text and QR; once the signed-in
 * phone pairs it, the TV's next poll signs the TV in to that account and opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentApp::class, qualifiers = "television")
class TvCodeLoginTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Signs the account in and supplies the connection used to pair the code.
     */
    private val phone = PilotSession(context)
    /**
     * Installed as the computation scheduler in openCodeLogin, so work timed on it runs only when
     * the test advances it.
     */
    private val polls = TestScheduler()

    /**
     * The cookie jar keeps every cookie the TV receives and sends all of them with each later
     * request, whatever the URL.
     */
    private val tv = NetworkRetrofitModule().providesNginxRetrofitPrimary(OkHttpClient.Builder().cookieJar(object : CookieJar {
        private val jar = mutableListOf<Cookie>()
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar += cookies }
        override fun loadForRequest(url: HttpUrl): List<Cookie> = jar
    }).build())

    /**
     * Passed to LoginPresenterImpl; the first test reads the signed-in login back from it.
     */
    private val localUsers = DBFlowUserRepository_Factory.newInstance(
        UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
        UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
    )

    /** Collaborators a sign-in without agreement changes never reaches. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: $m") } as T

    /** When set, the TV's first code request fails, as it does with no connection. */
    private var firstCodeFails = false

    /**
     * Decided once, when called during injection. If firstCodeFails is false, the presenter is
     * returned unwrapped; otherwise only the first getLoginCode yields an error and later calls
     * delegate to the wrapped presenter.
     */
    private fun LoginPresenter.failingFirstCode(): LoginPresenter = if (!firstCodeFails) this else object : LoginPresenter by this {
        private var failed = false
        override fun getLoginCode(): Single<LoginCode> =
            if (failed) this@failingFirstCode.getLoginCode() else Single.error<LoginCode>(IOException("no connection")).also { failed = true }
    }

    /**
     * The replaced component managers return this object, so the fragments' inject calls land
     * here; openCodeLogin makes a new one each time.
     */
    private inner class Component : WelcomeActivityInjector, WelcomeFragmentInjector, TvLoginFragmentInjector {
        override fun inject(activity: WelcomeActivity) = Unit

        override fun inject(fragment: WelcomeFragment) {
            // An empty package list from EldaLiaQuery feeds the welcome screen.
            fragment.welcomePresenter = WelcomePresenter(WelcomeInteractor(object : EldaLiaQuery {
                override fun invoke() = Observable.just(emptyList<pl.wp.qualano.data.entity.ChannelPackage>())
            }), WelcomeRouter(MainActivityStarter(), TvLoginNavigator()))
        }

        override fun inject(tvLoginFragment: TvLoginFragment) {
            // The GdprConsentManager and RemoteConfigSource collaborators are unused proxies, so
            // the test fails at once if the code login calls them.
            tvLoginFragment.tvLoginPresenter = TvLoginPresenter(
                LoginPresenterImpl(RetrofitLoginCodeGenerationRepository(tv), LoginCodeGenerationRetrofitSpecification(),
                    RetrofitUserRepository(tv, UserModelToUserMapper(UserSubscriptionModelToUserSubscriptionMapper(),
                        UserVerificationModelToUserVerificationMapper(), EntitledAcquisitionModelToEntitledAcquisitionMapper())),
                    LoginCodeRetrofitSpecificationFactory(PlatformDetector(context)), localUsers,
                    GdprConsentManager(unused(), unused(), GdprCookieSubmitter(), unused(), unused(), ConsentsCookieMigrator(unused(), unused()), unused()),
                    unused<RemoteConfigSource>(), emptySet(), DeviceTypeChecker(context)).failingFirstCode(),
                TvLoginRouter(TvRegisterStarter(), MainActivityStarter()),
                LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })
            )
        }
    }

    @After
    fun tearDown() {
        // Destroys the DBFlow setup and removes the TestScheduler handler installed by
        // openCodeLogin.
        FlowManager.destroy()
        RxJavaPlugins.reset()
    }

    @Test
    fun theTvSignsInToThePhonesAccountOnceThePhonePairsItsCode() {
        val activity = openCodeLogin()

        // The code shown as text is the value the rest of the test pairs and expects inside the
        // QR.
        val code = activity.waitForText(R.id.codeText)
        assertEquals("portal.example/tv", activity.findViewById<TextView>(R.id.urlText).text.toString())
        val qr = (activity.findViewById<ImageView>(R.id.qrImage).drawable as BitmapDrawable).bitmap
        // Copies the QR bitmap's pixels row by row so ZXing can read them; PURE_BARCODE tells the
        // reader the image holds only the code.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        assertEquals("https://portal.example/tv?code=$code",
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
                mapOf(DecodeHintType.PURE_BARCODE to true)).text)
        phone.signIn("anna@example.com", "secret1")
        // Pairs the TV's code over the phone's connection. materialize turns an error into a
        // value, so waiting ends either way and the outcome shows in the assertions below.
        PinLoginInteractorImpl(PinLoginRetrofitRepository(phone.nginx), PinLoginSpecificationFactory())
            .loginUsingPin(code, "token").toObservable<Unit>().materialize().await()
        // Moves the TestScheduler 15 seconds on, firing whatever was scheduled on the computation
        // scheduler within that time.
        polls.advanceTimeBy(15, TimeUnit.SECONDS)

        val deadline = System.currentTimeMillis() + 20_000
        // Idles in 50 ms steps until the TV starts an activity or 20 seconds of wall time pass.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The TV's local store now holds the account the phone signed in with.
        assertEquals("anna@example.com", localUsers.first(UserDetailsDBFlowSpecification()).await().login)
    }

    @Test
    fun aFailedCodeRequestIsMadeAgainWhenTryAgainIsPressed() {
        // Must be set before openCodeLogin, since the wrapper is chosen during injection.
        firstCodeFails = true
        val activity = openCodeLogin()
        activity.waitForShown(R.id.errorGroup)

        activity.findViewById<android.widget.Button>(R.id.tryAgainButton).performClick()

        // Try again asks for a new code; the wrapper lets this second request through, so a code
        // appears.
        assertTrue(activity.waitForText(R.id.codeText).isNotEmpty())
    }

    /** The TV welcome's "Sign in", which opens the code login. */
    private fun openCodeLogin(): WelcomeActivity {
        // Installed before the activity is built, so the login's timed work uses the
        // TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { polls }
        FlowManager.init(FlowConfig.Builder(context).build())
        val component = Component()
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java)
        // The activity's component manager returns the test's Component, so the activity's
        // injection goes there instead of to the application.
        controller.get().componentManager = object : ActivityComponentManager(controller.get()) {
            override fun generatedComponent(): Any = component
        }
        // Gives each WelcomeFragment and TvLoginFragment a component manager built on the same
        // Component before it is attached.
        controller.get().supportFragmentManager.beforeAttach { f ->
            (f as? WelcomeFragment)?.componentManager = f.componentManagerWith(component)
            (f as? TvLoginFragment)?.componentManager = f.componentManagerWith(component)
        }
        val activity = controller.setup().get()
        // One second of looper time lets the welcome fragment be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val welcome = activity.supportFragmentManager.fragments.filterIsInstance<WelcomeFragment>().single()
        welcome.onGuidedActionClicked(welcome.actions[0])
        return activity
    }

    @Test
    @Config(application = ComponentApp::class)
    fun theLoginsRegisterButtonOpensTheRegistrationWhoseLoginButtonLeadsBackToTheCodeLogin() {
        // This test relies on ComponentApp and the activity's own injection, so it sets up DBFlow
        // and PlayerConfig itself; the LogSink proxy answers null to every call.
        FlowManager.init(FlowConfig.Builder(context).build())
        PlayerConfig.init(context, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val welcome = activity.supportFragmentManager.fragments.filterIsInstance<WelcomeFragment>().single()
        welcome.onGuidedActionClicked(welcome.actions[0])
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.widget.Button>(R.id.registerButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is TvRegisterFragment })

        // The registration's login button must remove the registration and leave an added
        // TvLoginFragment.
        activity.findViewById<android.widget.Button>(R.id.loginButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.fragments
        assertTrue(shown.none { it is TvRegisterFragment })
        assertTrue(shown.any { it is TvLoginFragment && it.isAdded })
        // Runs the activity through the end of its lifecycle.
        controller.pause().stop().destroy()
    }

    private fun android.app.Activity.waitForShown(id: Int) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Returns on the first poll where the view exists and is shown; otherwise the test
            // fails naming the view's resource entry.
            if (findViewById<android.view.View?>(id)?.isShown == true) return
        }
        error("${resources.getResourceEntryName(id)} is not shown")
    }

    private fun android.app.Activity.waitForText(id: Int): String {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Returns the first non-empty text; a missing view or empty text keeps the loop going
            // until the deadline.
            findViewById<TextView?>(id)?.text?.takeIf { it.isNotEmpty() }?.let { return it.toString() }
        }
        error("no text in ${resources.getResourceEntryName(id)}")
    }
}
