/*
 * A base player view that ties the layer's keep-screen-on flag to whether the player is playing.
 * When the user asks to play, it seeks back to the start of any clip that is neither an ad nor
 * time-shiftable.
 */
package pl.wp.player.view.mediaplayer.impl.base

import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener

internal abstract class KeepScreenOnPlayerView(
    private val mediaPlayerViewLayer: ViewGroup,
    player: ExoPlayer
) : BaseMediaPlayerView(mediaPlayerViewLayer, player) {

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        mediaPlayerViewLayer.keepScreenOn = isPlaying
    }

    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int) {
        // Only a user-initiated switch to playing triggers this; changes made for any other reason
        // are ignored.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST && playWhenReady) {
            resumeIfPlayable()
        }
    }

    fun resumeIfPlayable() {
        // The safe calls make both checks fail when there is no source, so nothing is seeked then.
        if (getSource()?.isAd == false && getSource()?.canTimeShift == false) {
            seekToStart()
        }
    }
}
