/*
 * Builds ScreenTracker instances for a named screen whose view is both an MvpView and a
 * SwipeEventSource.
 */
package app.visibility

import app.events2.EventSink
import app.logging2.LoggerHub
import com.hannesdorfmann.mosby.mvp.MvpView
import app.mirazo.ScreenTracker
import views.SwipeEventSource
import app.mirazo.ScreenVisibilityChangeEvent
import javax.inject.Provider

class ScreenVisibilityFactory
constructor(
    private val log: Provider<LoggerHub>,
    private val screenVisibilityChangeEventsSink: Provider<EventSink<ScreenVisibilityChangeEvent>>,
) {
    // Both providers are resolved with get() on each call, not at construction.
    fun <V> createScreenTracker(screenName: String): ScreenTracker<V>
            where V : MvpView, V : SwipeEventSource =
        ScreenTracker(log.get(), screenVisibilityChangeEventsSink.get(), screenName)
}
