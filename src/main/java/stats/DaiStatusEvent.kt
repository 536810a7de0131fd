package stats

import app.analytics2.WPPlayerStatEvent

/**
 * Logged when a DAI stream's midroll starts: the live stream, the URL playing and the first ad
 * block's length and time left.
 */
data class DaiStatusEvent(
    val streamUrl: String?,
    val currentUrl: String?,
    val adBlockDurationInMillis: Long?,
    val adBlockRemainingInMillis: Long?,
) : WPPlayerStatEvent("Dai status") {

    override val properties: Map<String, Any?> = mapOf(
        "streamUrl" to streamUrl,
        "currentUrl" to currentUrl,
        "adBlockDuration" to adBlockDurationInMillis,
        "adBlockRemaining" to adBlockRemainingInMillis,
    )
}
