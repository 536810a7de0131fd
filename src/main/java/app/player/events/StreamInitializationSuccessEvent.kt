/*
 * Stat event for a successful stream initialisation; it sends no properties at all.
 */
package app.player.events

import app.analytics2.WPPlayerStatEvent

class StreamInitializationSuccessEvent : WPPlayerStatEvent(
    "Stream initialization success"
) {
    override val properties: Map<String, Any?> = emptyMap()
}
