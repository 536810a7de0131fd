/*
 * Turns cast media status updates into a stream of cast event types. On each update it fetches the
 * current client from the supplied function, maps the player state to one event (and, when the
 * player is idle, maps the idle reason instead), and publishes that event to subscribers of
 * remoteEvents.
 */
package listeners

import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.player.cast.CastEventType

/**
 * Hands the receiver's player state on as cast event types, read from the session's current media
 * client at each status update.
 */
class RemoteCallback(private val remoteMediaClient: () -> RemoteMediaClient?) : RemoteMediaClient.Callback() {

    /**
     * A PublishSubject, so subscribers only get events published after they subscribe; nothing is
     * replayed.
     */
    private val events = PublishSubject.create<CastEventType>()

    fun remoteEvents(): Observable<CastEventType> = events

    override fun onStatusUpdated() {
        // With no current client the update is dropped, and no event is published.
        val client = remoteMediaClient() ?: return
        when (client.playerState) {
            MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> CastEventType.BUFFERING
            MediaStatus.PLAYER_STATE_PLAYING -> CastEventType.PLAYING
            MediaStatus.PLAYER_STATE_PAUSED -> CastEventType.PAUSED
            // Idle reasons other than these four, and player states not listed, map to null and
            // publish nothing.
            MediaStatus.PLAYER_STATE_IDLE -> when (client.idleReason) {
                MediaStatus.IDLE_REASON_FINISHED -> CastEventType.FINISHED
                MediaStatus.IDLE_REASON_INTERRUPTED -> CastEventType.INTERRUPTED
                MediaStatus.IDLE_REASON_CANCELED, MediaStatus.IDLE_REASON_ERROR -> CastEventType.TERMINATED
                else -> null
            }
            else -> null
        }?.let(events::onNext)
    }
}
