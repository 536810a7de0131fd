/*
 * Saves each frame-rate change for the channel that is currently held in the state flow.
 */
package pl.wp.qualano.languagepreferences

import kotlinx.coroutines.flow.StateFlow
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.languagepreferences.service.FrameRate
import pl.wp.qualano.languagepreferences.service.FrameRateListener

class FrameRateLevelSetter(
    private val currentChannel: StateFlow<Channel?>,
    private val setPreferredFrameRateLevel: FrameRatePreferences
) : FrameRateListener {
    override fun onFrameRateChanged(level: FrameRate.Level) {
        // When no channel is current, the change is dropped and nothing is saved.
        currentChannel.value?.id?.let {
            setPreferredFrameRateLevel.saveFrameRateLevel(it, level)
        }
    }
}
