/*
 * Exercises TvPresenter with a hand-made view and host, with no real screen behind them. attached
 * builds the presenter around a no-op interactor and a SuperAppConfig flag, then attaches the fake
 * view, whose filterClicks subject is the only event stream that ever emits. One test shows a
 * filter event reaches the host only outside the super app; the other publishes full-screen states
 * and waits for a TvStartEvent registered on the Moviper bus to run.
 */
package pl.wp.qualano.viper.tv

import android.app.Application
import android.os.Looper
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import common.TvInteractor
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.superapp.SuperAppConfig
import search.TvStartEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvPresenterTest {

    /**
     * filterClicks is the single source behind filterEvents; the EPG bar and visibility streams
     * never emit, and every full-screen state the presenter sends is appended to states in order.
     */
    private class View : TvView {
        val filterClicks = PublishSubject.create<Unit>()
        val states = mutableListOf<FullScreenState>()
        override val filterEvents: Observable<Unit> = filterClicks
        override val epgBarEvents: Observable<Unit> = Observable.never()
        override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> = Observable.never()
        override fun onFullScreenStateChanged(fullScreenState: FullScreenState) {
            states += fullScreenState
        }
        /**
         * Rethrows any error passed to showError, so an error reaching the view fails the test
         * instead of being swallowed.
         */
        override fun showError(error: Throwable) = throw error
    }

    /**
     * searches counts calls to release, the host action a filter event is expected to trigger.
     */
    private class Host : TvHost {
        var searches = 0
        override fun release() {
            searches++
        }
    }

    /**
     * Builds the presenter with an interactor whose two callbacks do nothing, then attaches the
     * view so it subscribes to the view's streams before the test emits.
     */
    private fun attached(superApp: Boolean, view: View, host: Host) =
        TvPresenter(object : TvInteractor {
        override fun onRetainInstanceChanged(retainInstance: Boolean) = Unit
        override fun onDetach() = Unit
    }, host, SuperAppConfig(superApp)).apply { attachView(view) }

    @Test
    fun filterEventsOpenTheSearchUnlessTheSuperAppShowsItsOwn() {
        val view = View()
        val host = Host()
        attached(false, view, host)
        view.filterClicks.onNext(Unit)
        // Outside the super app a single filter click gives exactly one host call.
        assertEquals(1, host.searches)

        val superAppView = View()
        val superAppHost = Host()
        attached(true, superAppView, superAppHost)
        superAppView.filterClicks.onNext(Unit)
        // With the super-app flag set, the same click must leave the host untouched.
        assertEquals(0, superAppHost.searches)
    }

    @Test
    fun fullScreenReachesTheViewAndStartsWhatWaitsForIt() {
        val view = View()
        val presenter = attached(false, view, Host())
        var started = 0
        val waiting = object : TvStartEvent {
            override fun start() {
                started++
            }
        }
        // Registering on the process-wide Moviper instance makes waiting reachable by the
        // presenter; it is unregistered below so later tests do not see it.
        Moviper.getInstance().register(waiting)

        // ON and then OFF are both published, yet the assertions further down expect start to run
        // only once.
        presenter.publishFullScreenState(FullScreenState.ON)
        presenter.publishFullScreenState(FullScreenState.OFF)
        // The start runs through the io scheduler before it comes back to the main thread.
        repeat(100) {
            // Up to 100 rounds, sleeping 20 ms only while start has not yet run, give the io work
            // about two seconds to post back before the main looper is idled.
            if (started == 0) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        Moviper.getInstance().unregister(waiting)

        assertEquals(listOf(FullScreenState.ON, FullScreenState.OFF), view.states)
        assertEquals(1, started)
    }
}
