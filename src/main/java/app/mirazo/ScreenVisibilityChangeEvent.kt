/*
 * Event pairing a screen visibility change with that screen's name.
 */
package app.mirazo

import app.events2.AppEvent
import pl.wp.qualano.data.event.ScreenVisibilityEvent

data class ScreenVisibilityChangeEvent(
    val visibilityEvent: ScreenVisibilityEvent,
    val screenName: String
) : AppEvent
