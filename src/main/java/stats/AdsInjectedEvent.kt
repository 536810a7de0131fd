package stats

import app.analytics2.WPPlayerStatEvent

/**
 * Logged when ads were injected into a DAI ad block: how much of the block they fill and how much
 * is left.
 */
data class AdsInjectedEvent(
    val streamUrl: String?,
    val injectedInMillis: Long,
    val notFilledInMillis: Long,
) : WPPlayerStatEvent("Ads injected") {

    override val properties: Map<String, Any?> = mapOf(
        "streamUrl" to streamUrl,
        "injected" to injectedInMillis,
        "notFilled" to notFilledInMillis,
    )
}
