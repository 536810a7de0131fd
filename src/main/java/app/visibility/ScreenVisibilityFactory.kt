package app.visibility

import app.events2.EventSink
import app.logging2.LoggerHub
import com.hannesdorfmann.mosby.mvp.MvpView
import app.mirazo.ScreenTracker
import app.mirazo.SwipeEventSource
import app.mirazo.ScreenVisibilityChangeEvent
import nl.a_2

internal class ScreenVisibilityFactory
internal constructor(
    private val log: a_2<LoggerHub>,
    private val screenVisibilityChangeEventsSink: a_2<EventSink<ScreenVisibilityChangeEvent>>,
) {
    // Each call resolves both providers and returns a separate tracker, so trackers created for
    // different screens do not share state.
    fun <V> createScreenTracker(screenName: String): ScreenTracker<V>
            where V : MvpView, V : SwipeEventSource =
        ScreenTracker(log.get(), screenVisibilityChangeEventsSink.get(), screenName)
}
