/*
 * Declares video-ad control: a clip-event stream, pause, seek, description URL and load-timeout
 * settings, a reset, and an Observable fetch of an IMA3 URL.
 */
package ads

import pl.wp.player.model.ClipEvent
import io.reactivex.Observable
import app.player.contract.Player2

interface VideoAdController {
    fun clipEvents(): Observable<ClipEvent>
    fun pause()
    fun seekTo(milliseconds: Long)
    fun setDescriptionUrl(descriptionUrl: String)
    fun setAdLoadingTimeout(adLoadingTimeout: Long)
    fun resetAds()
    fun fetchIma3Url(ima3Url: String, mediaPlayerView: Player2): Observable<String>
}
