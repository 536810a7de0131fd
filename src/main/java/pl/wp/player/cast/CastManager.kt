/*
 * Contract for casting: attach listeners, load a clip, play or pause it remotely, check the
 * connection and observe CastEvent values until release.
 */
package pl.wp.player.cast

import io.reactivex.Observable
import pl.wp.player.cast.entity.ClipMetadata
import app.ads.preroll.ClipResources

interface CastManager {

    fun attachViews()

    fun release()

    val events: Observable<CastEvent>

    val currentClipMetadata: ClipMetadata?

    fun isConnected(): Boolean

    fun loadClip(contentUrl: String, clipResources: ClipResources?)

    fun play()

    fun pause()

    fun notifyButtonInitError()

    fun notifyTimeout()
}
