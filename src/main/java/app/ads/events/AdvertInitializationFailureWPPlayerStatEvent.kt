/*
 * Analytics event for an advert that failed to initialise, reporting its type, its segment count
 * and the error.
 */
package app.ads.events

import app.analytics2.WPPlayerStatEvent

data class AdvertInitializationFailureWPPlayerStatEvent(
    private val type: String,
    private val segments: Int,
    private val error: Throwable
) : WPPlayerStatEvent(title = "Advert initialization failure") {

    private val parameters = mapOf(
        "type" to type,
        "segments" to "$segments",
        "cause" to (error.message ?: error.toString())
    )

    override val properties: Map<String, String>
        get() = parameters
}
