/*
 * Wires MainSettingsPresenter and UserChangesPresenter to reflection proxies and to an interactor
 * whose Completable steps append their names to one shared calls list when subscribed. It then
 * feeds logout confirmations through the subject the view hands out for observeBackClicks. The
 * asserted list therefore interleaves interactor steps, router calls and view calls in the exact
 * order they ran. serverLogout can be swapped between confirmations to make the server step fail
 * or succeed.
 */
package app.settings

import app.model.User
import auth.onelogin.OneLoginToken
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesInteractor
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesView

/** Logging out from the settings tab through the main screen's UserChangesPresenter. */
class SettingsLogoutTest {

    private val anna = User(id = 7, login = "anna@example.org")
    private val calls = mutableListOf<String>()
    /**
     * Read lazily by logout's Completable.defer, so a new value takes effect on the next
     * confirmation.
     */
    private var serverLogout: Completable = Completable.complete()

    /**
     * A non-null answer is returned as is; otherwise methods returning Observable get a
     * never-emitting stream and the rest get null. Recording, where wanted, happens inside each
     * answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: if (method.returnType == Observable::class.java) Observable.never<Any>() else null
        } as T

    private val userChanges = UserChangesPresenter(object : UserChangesInteractor {
        // fromAction records the name only when the step is subscribed, so the list shows the
        // order of execution, not of creation.
        private fun step(name: String) = Completable.fromAction { calls += name }
        override fun resetSettings() = step("resetSettings")
        override fun closeHttpSession() = step("closeHttpSession")
        override fun clearLocalUser() = step("clearLocalUser")
        // Sign-in paths answer with Single.never and so never complete.
        override fun verifyOneLoginToken(token: OneLoginToken): Single<User> = Single.never()
        override fun logout() = step("logout").andThen(Completable.defer { serverLogout })
        override fun getLocalUser(): Single<User> = Single.just(anna)
        override fun closeActiveStream() = step("closeActiveStream")
        override fun removeAccount() = step("removeAccount")
        override fun getRemoteUser(): Single<User> = Single.never()
        override fun loginWithBundle(loginBundle: LoginBundle): Single<User> = Single.never()
        override fun clearCookies() = step("clearCookies")
        override fun loginWithCode(code: String): Single<User> = Single.never()
        override fun onRetainInstanceChanged(retainInstance: Boolean) = Unit
        override fun onDetach() = Unit
    }, proxy<UserChangesView> { name, _ -> if (name == "clearCredentialState") Completable.complete() else null })

    /**
     * loadUser yields the local user; getSettings never emits.
     */
    private val settings = proxy<AdsSettingsView> { name, _ ->
        when (name) {
            "loadUser" -> Single.just(anna)
            "getSettings" -> Observable.never<Any>()
            else -> null
        }
    }
    /**
     * Every router call is recorded; getVersionNameAndCode also answers with a string.
     */
    private val routing = proxy<SettingsRouter> { name, _ -> calls += name; if (name == "getVersionNameAndCode") "1.0" else null }
    private val logoutConfirmations = PublishSubject.create<Unit>()
    /**
     * Other view calls are recorded with their first argument in parentheses, which is how
     * setUserSignedIn(false) and showError(...) appear.
     */
    private val view = proxy<MainSettingsView> { name, args ->
        if (name == "observeBackClicks") logoutConfirmations else { calls += name + (args?.firstOrNull()?.let { "($it)" } ?: ""); null }
    }
    private val presenter = MainSettingsPresenter(settings, routing)

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        userChanges.attachView(proxy<MainScreenView> { _, _ -> null })
        presenter.attachView(view)
        // Clears what attaching both presenters recorded.
        calls.clear()
    }

    @After
    fun tearDown() {
        presenter.detachView(false)
        userChanges.detachView(false)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun confirmedLogoutClosesTheSessionShowsAGuestAndOpensTheLoginSelection() {
        logoutConfirmations.onNext(Unit)

        // The stream and server calls come first, then the local clean-up, then the view's
        // signed-out state, then the router's screens.
        assertEquals(listOf("closeActiveStream", "logout", "closeHttpSession", "clearCookies", "clearLocalUser",
            "resetSettings", "setUserSignedIn(false)", "refreshSettings", "hideEmptyState", "showWelcomeScreen",
            "openLiveChat", "openLoginSelection"), calls)
        // After logout, the stream holds an empty User().
        userChanges.userChangesStream().test().assertValue(User())
    }

    @Test
    fun aFailedServerLogoutIsShownKeepsTheUserAndLetsTheUserTryAgain() {
        serverLogout = Completable.error(IOException("offline"))
        logoutConfirmations.onNext(Unit)
        // With the server step failing, nothing after logout runs: the error's toString is
        // recorded and the user stays.
        assertEquals(listOf("closeActiveStream", "logout", "showError(java.io.IOException: offline)"), calls)
        userChanges.userChangesStream().test().assertValue(anna)

        serverLogout = Completable.complete()
        logoutConfirmations.onNext(Unit)
        // The confirmation stream still works after the failure, and a successful second attempt
        // reaches openLoginSelection.
        assertEquals("openLoginSelection", calls.last())
    }
}
