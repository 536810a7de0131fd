/*
 * Lists channel ids with adjustable frame rate and builds their preference key, e.g. "156" gives
 * frame_rate_level_156.
 */
package pl.wp.qualano.languagepreferences

internal object FrameRateLevelKeys {

    val SUPPORTED_CHANNEL_IDS: Set<String> = setOf("156", "157")

    fun getPreferenceKey(channelId: String): String = buildPreferenceKey(channelId = channelId)

    private fun buildPreferenceKey(channelId: String): String = "frame_rate_level_$channelId"
}
