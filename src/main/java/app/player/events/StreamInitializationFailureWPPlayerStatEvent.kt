/*
 * Builds the stat event that is sent when stream initialisation fails.
 */
package app.player.events

import app.analytics2.WPPlayerStatEvent

data class StreamInitializationFailureWPPlayerStatEvent(
    val error: Throwable,
) : WPPlayerStatEvent(
    "Stream initialization failure"
) {

    /**
     * A throwable whose message is null is reported with cause "unknown".
     */
    override val properties: Map<String, String> = mapOf(
        "cause" to (error.message ?: "unknown")
    )

}
