package app.analytics4

import app.events.Event

/**
 * A screen shown: its name, its class and the content group it belongs to.
 */
data class ScreenViewEvent(
    val screenName: String,
    val screenClass: String,
    val contentGroup: String,
) : Event
