/*
 * Builds MainPresenter2 over a MainRouting made from a recording proxy and over a settings
 * interactor that reads a mutable flag. It then pushes connection events through a subject and
 * compares the routing calls the presenter made. Routing and interactor answers read the test's
 * fields at call time, so the test changes dialogVisible and cellularAllowed between events to
 * steer each one. Schedulers are made synchronous before attaching, so each event is fully handled
 * by the time onNext returns.
 */
package app.main2

import android.app.Application
import app.events3.ChangeConnectionTypeEvent
import app.model.Settings2
import io.reactivex.Observable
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
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.ConnectionType
import pl.wp.qualano.viper.main.MainScreenView

/**
 * The main screen's mobile-data rule (MainPresenter2): a change to a cellular connection asks
 * before using mobile data unless the settings allow it; wifi closes a shown question and tells
 * the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CellularDialogTest {

    /**
     * Names of proxied methods that the answer function left unanswered, in call order; the
     * assertion compares against this list.
     */
    private val calls = mutableListOf<String>()
    private val connections = PublishSubject.create<ChangeConnectionTypeEvent>()
    private var dialogVisible = false
    private var cellularAllowed = false

    /**
     * Every call on the proxy goes to answer first. A non-null answer is returned as is and the
     * call is not recorded, so only methods answered with null end up in calls. A Boolean false is
     * non-null, so isDialogVisible is never recorded.
     */
    private inline fun <reified T> recording(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: run {
                calls += method.name
                // Unanswered methods returning Observable get a stream that never emits instead of
                // null, so a presenter subscribing to them does not fail.
                if (method.returnType == Observable::class.java) Observable.never<Any>() else null
            }
        } as T

    private val routing = recording<MainRouting> {
        when (it) {
            "connectionChanges" -> connections
            "isDialogVisible" -> dialogVisible
            else -> null
        }
    }

    private val interactor = object : SettingsInteractor2 {
        // Settings are built when getSettings is called, so a change to cellularAllowed affects
        // only later calls.
        override fun getSettings(): Observable<Settings2> = Observable.just(Settings2(isCellularUsageAllowed = cellularAllowed))
        override fun onRetainInstanceChanged(retainInstance: Boolean) = Unit
        override fun onDetach() = Unit
    }

    private val presenter = MainPresenter2(interactor, routing)

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        presenter.attachView(recording<MainScreenView> { null })
        // Drops whatever attaching recorded, so the assertion sees only the reactions to the
        // events below.
        calls.clear()
    }

    @After
    fun tearDown() {
        presenter.detachView(false)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun cellularAsksUnlessAllowedAndWifiClosesAShownQuestion() {
        // Trace: 4G with the dialog hidden and cellular not allowed records showDialog. The WIFI
        // after it records nothing because no dialog is visible. 3G records showDialog again. WIFI
        // with the dialog visible records dismissDialog then onWifiConnected. 5G, once cellular is
        // allowed, records nothing.
        connections.onNext(ChangeConnectionTypeEvent(ConnectionType.CELLULAR_4G))
        connections.onNext(ChangeConnectionTypeEvent(ConnectionType.WIFI))
        dialogVisible = true
        connections.onNext(ChangeConnectionTypeEvent(ConnectionType.CELLULAR_3G))
        connections.onNext(ChangeConnectionTypeEvent(ConnectionType.WIFI))
        cellularAllowed = true
        connections.onNext(ChangeConnectionTypeEvent(ConnectionType.CELLULAR_5G))
        assertEquals(listOf("showDialog", "showDialog", "dismissDialog", "onWifiConnected"), calls)
    }
}
