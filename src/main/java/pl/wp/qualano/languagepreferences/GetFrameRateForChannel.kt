/*
 * Maps a channel to a flow of frame-rate settings. Listed channels follow their stored preferred
 * level, and all others get one DefaultFrameRate.
 */
package pl.wp.qualano.languagepreferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.languagepreferences.service.FrameRate

class GetFrameRateForChannel(
    private val watchPreferredFrameRateLevel: WatchPreferredFrameRateLevel
) {

    operator fun invoke(channel: Channel): Flow<FrameRate> {
        val isSupported = channel.id in FrameRateLevelKeys.SUPPORTED_CHANNEL_IDS
        return if (isSupported) {
            // When no level is stored (null), HIGH is used, so a supported channel always emits
            // AdjustableFrameRate.
            val fallbackLevel = FrameRate.Level.HIGH
            watchPreferredFrameRateLevel(channel.id)
                .map { level ->
                    FrameRate.AdjustableFrameRate(level ?: fallbackLevel)
                }
        } else {
            // Single-value flow that completes right away.
            flowOf(FrameRate.DefaultFrameRate)
        }
    }
}
