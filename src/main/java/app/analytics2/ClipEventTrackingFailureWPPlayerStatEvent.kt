/*
 * Failure stat event for tracking a clip event, titled with the event's name; a null clip type or
 * cause message is reported as "unknown".
 */
package app.analytics2

import pl.wp.player.entity.ClipType
import pl.wp.player.model.ClipEvent

internal data class ClipEventTrackingFailureWPPlayerStatEvent(
    val clipEvent: ClipEvent,
    val clipType: ClipType?,
    val cause: Throwable
) : WPPlayerStatEvent(
    title = "Tracking event ${clipEvent.name}"
) {
    override val properties: Map<String, String> = mapOf(
        "success" to "false",
        "type" to (clipType?.name ?: "unknown"),
        "cause" to (cause.message ?: "unknown")
    )
}
