package views

import io.reactivex.Observable
import pl.wp.qualano.data.event.ScreenVisibilityEvent

/**
 * A view that reports when its screen is swiped in or out of sight.
 */
interface SwipeEventSource {
    val screenVisibilityEvents: Observable<ScreenVisibilityEvent>
}
