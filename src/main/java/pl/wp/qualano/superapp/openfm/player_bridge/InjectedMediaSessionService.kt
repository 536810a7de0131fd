/*
 * Hosts the media session, taken lazily from injection so the same instance serves every
 * controller. Creating the service prepares the session's player, and destroying it pauses and
 * releases the player and then the session before the superclass teardown.
 */
package pl.wp.qualano.superapp.openfm.player_bridge

import androidx.media3.session.MediaSession
import dagger.Lazy
import javax.inject.Inject

class InjectedMediaSessionService : PlayerBridgeService() {
    @Inject
    lateinit var mediaSession: Lazy<MediaSession>

    override fun onCreate() {
        super.onCreate()
        mediaSession.get().player
            .prepare()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession = mediaSession.get()

    override fun onDestroy() {
        mediaSession.get()
            .let {
                it.player.pause()
                it.player.release()
                it.release()
            }

        super.onDestroy()
    }
}
