/*
 * Drives AuthPresenter's registration path with recording fakes. A PublishSubject stands for the
 * view's register submissions, the interactor records bundles it registers, and the routing fake
 * records logins and screen changes. RxJava's io scheduler is replaced with trampoline, so that
 * work runs on the calling thread. Each submit idles the main looper before the test asserts. The
 * presenter is built and attached on the first submit, which is when it subscribes to the subject.
 */
package app.login.presenter

import android.app.Application
import bundle.LoginBundle
import bundle.RegisterBundle
import org.robolectric.RuntimeEnvironment
import com.norrovio.lib.AmMonitor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import pl.wp.qualano.exception.EmptyFieldException
import pl.wp.qualano.exception.PasswordsNotMatchException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthPresenterTest {

    private val registered = mutableListOf<RegisterBundle>()
    private val loggedIn = mutableListOf<LoginBundle>()
    /**
     * Holds labels for routing calls and the view's showLoginError, in call order. Tests compare
     * the whole list, so any extra navigation fails them.
     */
    private val routes = mutableListOf<String>()
    private val errors = mutableListOf<Throwable>()
    /**
     * A PublishSubject emits only to current subscribers, so a bundle sent before attachView is
     * lost.
     */
    private val submits = PublishSubject.create<RegisterBundle>()
    /**
     * Returned by getLoginIntentData. The second test sets it to true before the presenter exists.
     */
    private var pinLoginStarted = false

    private val view = object : RegisterView {
        override fun getLoginIntentData() = pinLoginStarted
        override fun showLoginError() { routes += "hide login" }
        override fun getLoginEvents(): Observable<Unit> = Observable.never()
        override fun showProgress() {}
        override fun hideProgress() {}
        override fun getRegisterEvents(): Observable<RegisterBundle> = submits
        override fun loadBackground() {}
        override fun showError(error: Throwable) { errors += error }
    }

    private val interactor = object : RegisterInteractor {
        override fun registerUser(registerBundle: RegisterBundle): Completable =
            Completable.fromAction { registered += registerBundle }
        override fun onRetainInstanceChanged(retainInstance: Boolean) {}
        override fun onDetach() {}
    }

    private val routing = object : LoginRouting {
        override fun isLoggedIn() = false
        override fun openMain() { routes += "main" }
        override fun finishAndOpenLoginSelection() { routes += "login selection" }
        override fun openPinLogin() { routes += "pin login" }
        override fun openTvLogin() { routes += "tv login" }
        // Every registration gets this token. The first test expects it as the fourth value of the
        // registered bundle.
        override fun getCaptchaToken(): Single<String> = Single.just("captcha")
        override fun loginWithBundle(loginBundle: LoginBundle) = Completable.fromAction { loggedIn += loginBundle }
    }

    @Before
    fun runIoInline() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * Lazy defers both construction and attachView until a test first submits a bundle.
     */
    private val presenter by lazy { AuthPresenter(interactor, routing, AmMonitor.initLibrary(RuntimeEnvironment.getApplication())).also { it.attachView(view) } }

    private fun submit(bundle: RegisterBundle) {
        // Reading the property forces the lazy presenter, attaching it before onNext below.
        presenter
        submits.onNext(bundle)
        // Runs every task queued on the main looper before the assertions read the lists.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a valid form registers with the captcha token, signs in with the same credentials and opens main`() {
        submit(RegisterBundle("new@example.com", "secret12", "secret12"))

        // The recorded bundle equals the submitted one plus the "captcha" token from routing.
        assertEquals(listOf(RegisterBundle("new@example.com", "secret12", "secret12", "captcha")), registered)
        // Login uses only the e-mail and first password. The confirmation is dropped.
        assertEquals(listOf(LoginBundle("new@example.com", "secret12")), loggedIn)
        assertEquals(listOf("main"), routes)
    }

    @Test
    fun `a screen opened for TV pairing hides its login button and goes on to PIN login`() {
        pinLoginStarted = true
        submit(RegisterBundle("new@example.com", "secret12", "secret12"))

        // With the flag set, hiding the login comes first, then PIN login, and main never opens.
        assertEquals(listOf("hide login", "pin login"), routes)
    }

    @Test
    fun `an empty field or a mistyped confirmation is refused before anything is sent, and the corrected form then registers`() {
        // Empty password fields are expected to give EmptyFieldException, and mismatched ones
        // PasswordsNotMatchException.
        submit(RegisterBundle("new@example.com", "", ""))
        submit(RegisterBundle("new@example.com", "secret12", "secret13"))

        assertTrue(errors[0] is EmptyFieldException)
        assertTrue(errors[1] is PasswordsNotMatchException)
        // Neither refused form reaches the interactor or the routing.
        assertTrue(registered.isEmpty() && loggedIn.isEmpty() && routes.isEmpty())

        // The same subscription still registers after two refused forms, so a validation error
        // does not end the submit stream.
        submit(RegisterBundle("new@example.com", "secret12", "secret12"))
        assertEquals(listOf("main"), routes)
    }
}
