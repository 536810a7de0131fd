/*
 * Drives MainPresenter through proxy views that record every call they do not answer, while
 * subjects stand in for the view's tab-selection, full-screen and link streams. Rx schedulers are
 * replaced with trampoline, so each onNext runs the presenter's reaction before the next line.
 * Each test pushes events and compares the recorded call list in order. The last test applies the
 * same recording approach to ScrollEventPresenter with a real MainRouting.
 */
package pl.wp.qualano.viper.main

import android.app.Application
import android.net.Uri
import app.core.DeviceTypeChecker
import app.main.MainRouting
import app.main.ScrollEventPresenter
import app.model.User
import app.routing.DeepLinkMapper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.util.gdpr.GdprEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainPresenterTest {

    /**
     * Entries are a method name, plus its arguments in parentheses when it has any, e.g.
     * "navigateToTab(SETTINGS)".
     */
    private val calls = mutableListOf<String>()
    private val selectedTabs = PublishSubject.create<MainTab>()
    private val backAtRoot = PublishSubject.create<FullScreenState>()
    private val links = PublishSubject.create<Uri>()

    /** Records every call it does not answer; streams it does not answer never emit. */
    private inline fun <reified T> recording(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answers.toMap()[method.name] ?: run {
                calls += method.name + (args?.joinToString(",", "(", ")") ?: "")
                // Unanswered Observable-returning methods give a never-emitting stream, so the
                // presenter can subscribe without getting null.
                if (method.returnType == Observable::class.java) Observable.never<Any>() else null
            }
        } as T

    private val interactor = object : MainInteractor2 {
        // Only link resolution does real work (the real DeepLinkMapper); every other interactor
        // stream never emits, so no user or channel events get mixed into the recorded calls.
        override fun resolveUri(uri: Uri): Maybe<Any> = DeepLinkMapper().resolve(uri)
        override fun observeUserState(): Observable<User> = Observable.never()
        override fun isLoggedIn(): Single<Boolean> = Single.never()
        override fun getChannelBySlug(slug: String): Observable<Channel> = Observable.never()
        override fun getChannelById(id: String): Observable<Channel> = Observable.never()
        override fun onGdprEvent(gdprEvent: GdprEvent?): Completable = Completable.never()
        override fun checkRoot(): Completable = Completable.never()
        override fun saveConsent(consent: String): Completable = Completable.never()
        override fun onRetainInstanceChanged(retainInstance: Boolean) = Unit
        override fun onDetach() = Unit
    }

    private val presenter = MainPresenter(interactor, recording<MainView>("observeUriLinks" to links))

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        // The init handler covers the main-thread scheduler's first creation, and the other
        // handler covers each later lookup of it.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        presenter.attachView(recording<MainScreenView>("observeSelectedTab" to selectedTabs, "observeFullScreenState" to backAtRoot))
        // Clearing after attachView drops whatever the presenter called while subscribing, so each
        // test sees only its own calls.
        calls.clear()
    }

    @After
    fun tearDown() {
        // Detaching disposes the presenter's subscriptions before the scheduler hooks are reset
        // for the next test.
        presenter.detachView(false)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aPickedTabIsOpenedAndOtherScreensCanShowATab() {
        selectedTabs.onNext(MainTab.EPG)
        selectedTabs.onNext(MainTab.BUY_PACKAGE)
        presenter.showTab(MainTab.SETTINGS)
        // Two picks from the view become one open call each; showTab from outside becomes
        // navigateToTab with the tab as argument.
        assertEquals(listOf("openEpgTab", "openBuyPackageTab", "navigateToTab(SETTINGS)"), calls)
    }

    @Test
    fun backLeavesFullScreenFirstThenAsksOnceBeforeClosingTheApp() {
        backAtRoot.onNext(FullScreenState.ON)
        backAtRoot.onNext(FullScreenState.OFF)
        backAtRoot.onNext(FullScreenState.OFF)
        // Three back events, one in full screen and two outside it, must yield exactly these three
        // calls in this order and nothing more.
        assertEquals(listOf("setFullScreenState(OFF)", "resumePlayer", "finishTask"), calls)
    }

    @Test
    fun scrollingAListDownShowsTheTvPageAndUpAwayFromTheTopShowsSettings() {
        val scrolls = PublishSubject.create<ScrollEventDirection>()
        val scrollPresenter = ScrollEventPresenter<app.main.MainView>(
            recording(), MainRouting(DeviceTypeChecker(RuntimeEnvironment.getApplication())))
        // isAtTop answers false, so an upward scroll counts as away from the top.
        scrollPresenter.attachView(recording("scrollEvents" to scrolls, "isAtTop" to false))

        scrolls.onNext(ScrollEventDirection.DOWN)
        scrolls.onNext(ScrollEventDirection.UP)
        // DOWN leads to openTvTab; UP away from the top leads to openSettingsTab.
        assertEquals(listOf("openTvTab", "openSettingsTab"), calls)
        // tearDown detaches only the main presenter, so this one is detached here.
        scrollPresenter.detachView(false)
    }
}
