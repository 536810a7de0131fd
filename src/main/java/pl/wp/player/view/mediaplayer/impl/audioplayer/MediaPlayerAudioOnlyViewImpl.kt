/*
 * Audio-only player view built on BaseMediaPlayerView. The base class gets its facade from
 * createPlayerFacade, and this class reaches the audio player through that facade. Loading builds
 * a MediaSource from the extras and gives it, together with the URI, to the player, and any
 * exception goes to handleError. startPlayback records the source URL before it delegates to the
 * base class.
 */
package pl.wp.player.view.mediaplayer.impl.audioplayer

import android.net.Uri
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import io.reactivex.Observable
import pl.wp.player.view.mediaplayer.impl.base.BaseMediaPlayerView
import pl.wp.player.view.mediaplayer.impl.base.PlaybackSource
import pl.wp.player.view.mediaplayer.impl.base.PlayerFacade
import pl.wp.player.view.playback.PlaybackCallbacks
import pl.wp.player.view.playback.exo.EventTracker
import pl.wp.player.view.playback.exo.ExoPlayerFactory

/**
 * Player view that plays audio-only sources through an ExoMedia audio player.
 */
internal class MediaPlayerAudioOnlyViewImpl(mediaPlayerViewLayer: ViewGroup, player: ExoPlayer) :
        BaseMediaPlayerView(mediaPlayerViewLayer, player), PlaybackCallbacks,
        com.devbrackets.android.exomedia.b.d_2, com.devbrackets.android.exomedia.b.b,
        com.devbrackets.android.exomedia.b.c {

    override var url: String? = null
    /**
     * Lazy so that playerFacade is read on first use rather than during construction, and the cast
     * fails if the facade is not an AudioPlayerFacade.
     */
    private val audioView by lazy { (playerFacade as AudioPlayerFacade).player }
    private val appContext = mediaPlayerViewLayer.context.applicationContext

    private val eventTracker = EventTracker()
    private val exoPlayerFactory = ExoPlayerFactory(eventTracker)

    override fun createPlayerFacade(mediaPlayerViewLayer: ViewGroup): PlayerFacade =
            PlayerFacade.PlayerFacadeBuilder(mediaPlayerViewLayer).withAudioPlayer().build()

    override fun releasePlayer() = playerFacade.release()

    override fun loadMedia(uri: Uri, debugName: String?, extras: Any?) =
            AudioMediaSourceFactory(extras)
                    .create(uri, appContext)
                    .playSource(uri)

    override fun resetSource() = audioView.n(null)

    /**
     * Catches any Exception from handing the source to the player and passes it to handleError
     * instead of rethrowing it.
     */
    private fun MediaSource.playSource(uri: Uri) =
            try {
                audioView.o(uri, this)
            } catch (e: Exception) {
                handleError(e)
            }

    override fun startPlayback(source: PlaybackSource): Observable<Long> {
        url = source.url
        return super.startPlayback(source)
    }
}
