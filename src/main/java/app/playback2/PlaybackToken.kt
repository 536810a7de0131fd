/*
 * Yields "userAgent:creationSeconds:v1", or null while the player user agent is unset.
 */
package app.playback2

import pl.wp.player.PlayerConfig

internal class PlaybackToken {

    private val createdAt = (System.currentTimeMillis() / 1000)

    fun buildToken(): String? = PlayerConfig.userAgent?.let { "$it:$createdAt:v1" }
}
