/*
 * Plays a clip by URI on the given ExoPlayer through a controller built without a video view, so
 * only sound is produced. Loading goes straight to the player's media item and prepare, and errors
 * from either go to failInit instead of being thrown.
 */
package pl.wp.player.view.mediaplayer.impl.audioplayer

import android.net.Uri
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import pl.wp.player.view.mediaplayer.impl.base.BaseMediaPlayerView
import pl.wp.player.view.mediaplayer.impl.base.MediaPlayerController
import app.playback.Subtitles

internal class AudioPlayerView(
    mediaPlayerViewLayer: ViewGroup,
    player: ExoPlayer
) :
    BaseMediaPlayerView(mediaPlayerViewLayer, player) {

    override fun releaseClip() = controller.release()

    override fun loadClip(uri: Uri, drmServer: String?, subtitles: List<Subtitles>, initialPlaybackPosition: Long?) {
        try {
            getPlayer().setMediaItem(MediaItem.fromUri(uri))
            getPlayer().prepare()
        } catch (e: Exception) {
            failInit(e)
        }
    }


    override fun clearPlaylist() {
        getPlayer().clearMediaItems()
    }

    /**
     * Null when no item is loaded.
     */
    override fun getUrl(): String? = getPlayer().currentMediaItem?.playbackProperties?.uri?.toString()
    
    /**
     * Built without attachVideoView, so no video surface is attached.
     */
    override fun createController(mediaPlayerViewLayer: ViewGroup, player: Player): MediaPlayerController =
        MediaPlayerController.Builder(player)
            .build()
}
