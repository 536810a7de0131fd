/*
 * Success stat event for tracking a clip event, titled with its name; a null clip type is reported
 * as "unknown".
 */
package app.analytics2

import pl.wp.player.entity.ClipType
import pl.wp.player.model.ClipEvent

internal data class ClipEventTrackingSuccessWPPlayerStatEvent(
    val clipEvent: ClipEvent,
    val clipType: ClipType?
) : WPPlayerStatEvent(
    title = "Tracking event ${clipEvent.name}"
) {
    override val properties: Map<String, String> = mapOf(
        "success" to "true",
        "type" to (clipType?.name ?: "unknown")
    )
}
