/*
 * Builds the e-mail login screen from LoginPresenter, LoginFlow and LoginRouter, joined as the app
 * joins them. It sends login bundles through the view's subject and watches two outcomes: errors
 * shown by the view and activities started from the Robolectric FragmentActivity. Collaborators
 * the e-mail login does not reach are proxies that throw on any call, so reaching one fails the
 * test. The test names treat HCaptcha.answerWith(null) as a refused captcha, and it is reset after
 * each test. Each login rebuilds the whole screen with a new subject, so later bundles go only to
 * the newest presenter.
 */
package app.login2

import android.app.Application
import android.os.Looper
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.fragment.app.FragmentActivity
import app.consents.ConsentsCookieMigrator
import app.core.DeviceTypeChecker
import app.core.PlatformDetector
import app.gdpr.GdprConsentManager
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.model.User
import app.utils.UtmUrlBuilder
import app.web.ExternalUrlLauncher
import app.web.UtmUrlLauncher
import app.web.WebActivityStarter
import bundle.LoginBundle
import com.hcaptcha.sdk.HCaptcha
import com.norrovio.lib.AmMonitor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import login.selection.RegisterSelectionScreen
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
import pl.wp.player.cookies.gdpr.GdprCookieSubmitter
import pl.wp.qualano.captcha.HCaptchaVerifyCaptcha
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheUserRepository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details.UserDetailsRetrofitSpecification
import pl.wp.qualano.data.screen_params.LoginScreenParams
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.exception.ApiException
import pl.wp.qualano.exception.EmptyFieldException
import pl.wp.qualano.usecase.LoginCredentialSaver
import pl.wp.qualano.usecase.SaveCredential
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityStarter
import pl.wp.qualano.viper.pin_login_package.PinLoginStarter
import stubs.server.StandInServer

/**
 * The e-mail login screen's presenter, interactor and router as the app joins them, against the
 * stand-in server: the right password opens the main screen, a wrong one or an empty field shows the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginScreenTest {

    private val server = StandInServer.start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * setup moves the activity to the resumed state, so the router can attach to it and shadowOf
     * can list the activities it starts.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val errors = mutableListOf<Throwable>()
    /**
     * A var because openLoginScreen swaps in a new subject each time, and bundleStream returns
     * whatever subject is current when it is called.
     */
    private var clicks = PublishSubject.create<LoginBundle>()

    /** Collaborators the e-mail login never reaches. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: $m") } as T

    /** The password manager's save prompt, which the user dismisses. */
    @Suppress("UNCHECKED_CAST")
    private val userDismissesSavePrompt = Proxy.newProxyInstance(CredentialManager::class.java.classLoader, arrayOf(CredentialManager::class.java)) { proxy, m, args ->
        if (m.isDefault) InvocationHandler.invokeDefault(proxy, m, *args)
        else (args[4] as CredentialManagerCallback<Any?, CreateCredentialException>).onError(CreateCredentialCancellationException())
    } as CredentialManager

    private val view = object : LoginView {
        override fun isAutoLoginEnabled() = false
        override fun gdprStream(): Observable<Unit> = Observable.never()
        // Only the Boolean and the account type carry values, and the strings are empty.
        override val screenParams = LoginScreenParams("", "", "", "", true, "", AccountType.WP_PILOT)
        override fun hideLoading() {}
        override fun showLoading() {}
        override fun loginStream(): Observable<Unit> = Observable.never()
        override fun bundleStream(): Observable<LoginBundle> = clicks
        override fun showError(error: Throwable) { errors += error }
    }

    private fun openLoginScreen() {
        clicks = PublishSubject.create()
        // Uses the real remote repository with the app's persistent cookie jar, against
        // StandInServer.
        val remote = RetrofitUserRepository(
            NetworkRetrofitModule().providesNginxRetrofitPrimary(
                OkHttpClient.Builder().cookieJar(CookieJarModule().provideCookieJar(context)).build()),
            UserModelToUserMapper(UserSubscriptionModelToUserSubscriptionMapper(),
                UserVerificationModelToUserVerificationMapper(), EntitledAcquisitionModelToEntitledAcquisitionMapper()))
        // add and clear complete at once without storing anything, so the login path needs no
        // database.
        val local = object : Repository<User> {
            override fun add(item: User) = Completable.complete()
            override fun clear() = Completable.complete()
        }
        // The credential saver gets the proxy that answers every non-default call by passing a
        // cancellation to the callback in the fifth argument. Saving after a successful login
        // therefore ends as if the user dismissed the prompt.
        val router = LoginRouter(RegisterSelectionScreen { unused() }, MainActivityStarter(),
            UtmUrlLauncher(ExternalUrlLauncher(WebActivityStarter()), UtmUrlBuilder(DeviceTypeChecker(context))), PinLoginStarter(),
            HCaptchaVerifyCaptcha(HCaptcha.getClient(activity)), LoginCredentialSaver(SaveCredential(userDismissesSavePrompt)))
        // GdprConsentManager and LoginFlow get throwing proxies for every collaborator except the
        // cookie submitter and the migrator, which itself gets throwing proxies. attachView
        // subscribes the presenter to the view's streams.
        LoginPresenter(
            LoginFlow(remote, MixedUserRepository(CacheUserRepository, local, remote), UserDetailsRetrofitSpecification(),
                LoginRetrofitSpecificationFactory(PlatformDetector(context)),
                GdprConsentManager(unused(), unused(), GdprCookieSubmitter(), unused(), unused(),
                    ConsentsCookieMigrator(unused(), unused()), unused()),
                unused(), emptySet(), DeviceTypeChecker(context)),
            router,
            LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit }),
            AmMonitor.initLibrary(context)
        ).attachView(view)
        // The router is given the activity only after the presenter is attached. Any screen it
        // starts shows up through shadowOf(activity).
        router.attach(activity)
    }

    private fun login(email: String, password: String) {
        openLoginScreen()
        // Runs queued main-looper work before onNext, so subscriptions posted there exist before
        // the bundle is sent.
        shadowOf(Looper.getMainLooper()).idle()
        clicks.onNext(LoginBundle(email, password))
        // Polls up to 2000 times with 5 ms sleeps, about ten seconds plus idling time. It stops as
        // soon as an error is shown or an activity starts. If neither happens, it returns after
        // the last try and the assertions see whatever state is left.
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            // peekNextStartedActivity leaves the started activity in place, so the test can still
            // take it with nextStartedActivity.
            if (errors.isNotEmpty() || shadowOf(activity).peekNextStartedActivity() != null) return
            Thread.sleep(5)
        }
    }

    @After
    fun noCaptcha() = HCaptcha.answerWith(null)

    @Test
    fun `the stand-in's account signs in and the main screen opens`() {
        HCaptcha.answerWith("token")
        login("anna@example.com", "secret1")
        // No error may be shown on the way to the main screen, not even one that came before it.
        assertEquals(listOf<Throwable>(), errors)
        // nextStartedActivity takes the first started activity and fails through !! if it has no
        // component.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a wrong password, an empty field or a refused captcha shows the error and opens nothing`() {
        HCaptcha.answerWith("token")
        login("anna@example.com", "wrong")
        // single also fails if the wrong password produced more than one error.
        assertTrue(errors.single() is ApiException)
        errors.clear()
        login("anna@example.com", "")
        // An empty password must give EmptyFieldException, and errors was cleared just before, so
        // only this attempt counts.
        assertTrue(errors.single() is EmptyFieldException)
        errors.clear()
        HCaptcha.answerWith(null)
        login("anna@example.com", "secret1")
        // With no captcha reply, only the count of errors is checked, not their type.
        assertEquals(1, errors.size)
        // Nothing was taken from the started activities in this test, so null means none of the
        // three attempts opened a screen.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
