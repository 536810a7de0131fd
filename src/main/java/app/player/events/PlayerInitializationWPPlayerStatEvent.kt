/*
 * Stat event for player initialisation, sending whether ads are on as the string "true" or
 * "false".
 */
package app.player.events

import app.analytics2.WPPlayerStatEvent

data class PlayerInitializationWPPlayerStatEvent(
    val withAds: Boolean,
) : WPPlayerStatEvent(
    "Init player"
) {

    override val properties: Map<String, String> = mapOf(
        "withAds" to withAds.toString()
    )

}
