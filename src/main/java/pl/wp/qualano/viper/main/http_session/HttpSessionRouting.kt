/*
 * Opens the welcome screen for the HTTP session flow and turns the process lifecycle's onStop into
 * a welcome signal. The lifecycle observer is registered when an activity attaches and removed
 * before it detaches, so signals come only in that window.
 */
package pl.wp.qualano.viper.main.http_session

import an.HttpSessionRouter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import h6.BaseRouting
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ok.WelcomeStarter
import r6.RoutingView

class HttpSessionRouting(
    private val processLifecycle: Lifecycle,
    private val welcomeStarter: WelcomeStarter
) : BaseRouting<AppCompatActivity>(), HttpSessionRouter, DefaultLifecycleObserver {

    private val welcomeSignals = PublishSubject.create<Unit>()

    override fun showWelcomeScreen() {
        // Does nothing when no activity is attached.
        activity?.let(welcomeStarter::start)
    }

    override fun welcomeSignalStream(): Observable<Unit> = welcomeSignals

    fun observeProcessLifecycle() {
        processLifecycle.addObserver(this)
    }

    fun emitWelcomeSignal() {
        welcomeSignals.onNext(Unit)
    }

    fun stopObservingProcessLifecycle() {
        processLifecycle.removeObserver(this)
    }

    /**
     * Each process stop emits a signal that the presenter's waitForWelcome completes on.
     */
    override fun onStop(owner: LifecycleOwner) = emitWelcomeSignal()

    override fun attachActivity(view: RoutingView) {
        super.attachActivity(view)
        observeProcessLifecycle()
    }

    override fun detachActivity(finishing: Boolean) {
        stopObservingProcessLifecycle()
        super.detachActivity(finishing)
    }
}
