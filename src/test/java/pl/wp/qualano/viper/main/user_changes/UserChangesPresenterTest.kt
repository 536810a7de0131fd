/*
 * Tests how UserChangesPresenter orders its logout and refresh work, using a fake interactor whose
 * Completable steps append their names to the shared `calls` list. The routing is a dynamic proxy
 * that records only clearCredentialState. The view proxy answers every Observable-returning method
 * with Observable.never(), so attachView subscribes to inputs that never fire. setUp routes
 * io-scheduled work to the trampoline before attaching, so each test's calls finish before its
 * assertions run.
 */
package pl.wp.qualano.viper.main.user_changes

import app.model.User
import auth.onelogin.OneLoginToken
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.wp.qualano.viper.main.MainScreenView

class UserChangesPresenterTest {

    private val calls = mutableListOf<String>()
    private val anna = User(id = 7, login = "anna@example.org")
    /**
     * Tests reassign this before calling logout. logout() subscribes to it only after recording
     * "logout", so an error here ends the chain right after that step.
     */
    private var serverLogout: Completable = Completable.complete()

    private val interactor = object : UserChangesInteractor {
        // fromAction defers the append until the presenter subscribes to the step, so `calls`
        // shows the order of execution, not the order in which the chain was built.
        private fun step(name: String) = Completable.fromAction { calls += name }
        override fun resetSettings() = step("resetSettings")
        override fun closeHttpSession() = step("closeHttpSession")
        override fun clearLocalUser() = step("clearLocalUser")
        override fun verifyOneLoginToken(token: OneLoginToken): Single<User> = Single.never()
        override fun logout() = step("logout").andThen(serverLogout)
        override fun getLocalUser(): Single<User> = Single.just(anna)
        override fun closeActiveStream() = step("closeActiveStream")
        override fun removeAccount() = step("removeAccount")
        // Differs from the local user only in login, so a value from a refresh can be told apart
        // from the first value in the stream.
        override fun getRemoteUser(): Single<User> = Single.just(anna.copy(login = "anna@example.com"))
        override fun loginWithBundle(loginBundle: LoginBundle): Single<User> = Single.never()
        override fun clearCookies() = step("clearCookies")
        override fun loginWithCode(code: String): Single<User> = Single.never()
        override fun onRetainInstanceChanged(retainInstance: Boolean) = Unit
        override fun onDetach() = Unit
    }

    private val routing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserChangesView::class.java)) { _, method, _ ->
        if (method.name == "clearCredentialState") Completable.fromAction { calls += "clearCredentialState" } else null
    } as UserChangesView

    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainScreenView::class.java)) { _, method, _ ->
        if (method.returnType == Observable::class.java) Observable.never<Any>() else null
    } as MainScreenView

    private val presenter = UserChangesPresenter(interactor, routing)

    @Before
    fun setUp() {
        // Set before attachView, so subscriptions made on attach already use the calling thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        presenter.attachView(view)
    }

    @After
    fun tearDown() {
        presenter.detachView(false)
        // Restores the default scheduler handlers, so the trampoline override does not carry into
        // other test classes.
        RxJavaPlugins.reset()
    }

    @Test
    fun logoutClosesTheSessionsAndForgetsTheUserSoTheStreamHasAGuest() {
        val users = presenter.userChangesStream().test()
        presenter.logout().test().assertComplete()

        // Every step runs once, in this order, with clearing the credential state last.
        assertEquals(listOf("closeActiveStream", "logout", "closeHttpSession", "clearCookies", "clearLocalUser",
            "resetSettings", "clearCredentialState"), calls)
        // The stream's first value is the local user, and the empty User() follows once logout
        // completes.
        users.assertValues(anna, User())
    }

    @Test
    fun aFailedServerLogoutKeepsTheUser() {
        serverLogout = Completable.error(IOException("offline"))
        val users = presenter.userChangesStream().test()
        presenter.logout().test().assertError(IOException::class.java)

        // The error from serverLogout stops the chain, so no session, cookie, user or settings
        // step runs.
        assertEquals(listOf("closeActiveStream", "logout"), calls)
        // No guest value is published, so subscribers keep the local user after a failed logout.
        users.assertValues(anna)
    }

    @Test
    fun aRefreshPublishesTheUserFromTheServer() {
        val users = presenter.userChangesStream().test()
        presenter.refreshUserChanges()
        // A refresh appends the remote user after the initial local one.
        users.assertValues(anna, anna.copy(login = "anna@example.com"))
    }
}
