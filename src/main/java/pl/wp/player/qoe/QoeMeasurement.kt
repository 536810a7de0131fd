/*
 * Contract for collecting playback quality data: attach binds it to a player and view, the change
 * callbacks feed updates, and release ends measurement; errors arrive through ErrorListener.
 */
package pl.wp.player.qoe

import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import app.playback.errors.ErrorListener
import pl.wp.player.fullscreen.FullScreenState
import app.playback.ClipConfig
import app.playback.QoeData

interface QoeMeasurement : ErrorListener {

    fun attach(qoeData: QoeData, exoPlayer: ExoPlayer, viewGroup: ViewGroup)

    fun onFullScreenChanged(fullScreenState: FullScreenState)

    fun onClipConfigChanged(clipConfig: ClipConfig)

    fun onCdnChanged(cdn: String)

    fun release()

}
