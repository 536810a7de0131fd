/*
 * Analytics event for a failed advert fetch.
 */
package app.ads.events

import app.analytics2.WPPlayerStatEvent

data class AdvertGettingFailureWPPlayerStatEvent(
    private val cause: String?
) : WPPlayerStatEvent(title = "Get adverts failure") {

    /**
     * A null cause is sent as "unknown", so the value is never null.
     */
    private val parameters = mapOf("cause" to (cause ?: "unknown"))

    override val properties: Map<String, String>
        get() = parameters
}
