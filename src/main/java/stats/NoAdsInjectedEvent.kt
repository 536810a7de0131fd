package stats

import app.analytics2.WPPlayerStatEvent

/**
 * Logged when no ad came for a DAI ad block of the given length.
 */
data class NoAdsInjectedEvent(
    val streamUrl: String?,
    val adBlockDurationInMillis: Long,
) : WPPlayerStatEvent("No ads injected") {

    override val properties: Map<String, Any?> = mapOf(
        "streamUrl" to streamUrl,
        "adBlockDuration" to adBlockDurationInMillis,
    )
}
