package ads

import pl.wp.player.model.ClipEvent
import reactive.Observable
import player.Player

/**
 * Contract for the video ad layer that the player drives: clip events, seeking and ad resets.
 */
interface VideoAdController {
    fun clipEvents(): Observable<ClipEvent>
    fun pause()
    fun seekTo(milliseconds: Long)
    fun setDescriptionUrl(descriptionUrl: String)
    fun resetAds()
    fun fetchIma3Url(ima3Url: String, mediaPlayerView: Player): Observable<String>
}
