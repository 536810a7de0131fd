/*
 * Analytics event for an advert that initialised successfully, reporting its type and segment
 * count.
 */
package app.ads.events

import app.analytics2.WPPlayerStatEvent

data class AdvertInitializationSuccessWPPlayerStatEvent(
    private val type: String,
    private val segments: Int
) : WPPlayerStatEvent(title = "Advert initialization success") {

    /**
     * The segment count is stored as a decimal string, for example 4 becomes "4".
     */
    private val parameters = mapOf(
        "type" to type,
        "segments" to "$segments"
    )

    override val properties: Map<String, String>
        get() = parameters
}
