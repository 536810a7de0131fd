/*
 * Exposes a screen-visibility EventBus's event stream through a companion function; the abstract
 * class itself declares no instance members.
 */
package app.events4

import app.events2.EventBus
import app.mirazo.ScreenVisibilityChangeEvent
import io.reactivex.Observable

abstract class EventStreams {

    companion object {

        fun events(eventBus: EventBus<ScreenVisibilityChangeEvent>): Observable<ScreenVisibilityChangeEvent> {
            return eventBus.events
        }
    }
}
