/*
 * Presents a PlayerState flow as a Media3 Player without playing audio itself. getState rebuilds
 * the whole player state from the latest PlayerState value, and the base class calls it again each
 * time the collector started in handlePrepare invalidates on a new value. Play and pause requests
 * do not change state here: they are emitted into userIntents, and the reported state changes only
 * once playerState changes. Releasing cancels the shared scope, which ends collection.
 */
package pl.wp.qualano.superapp.openfm.player_bridge

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.wp.qualano.superapp.openfm.player_bridge.model.PlayerState
import pl.wp.qualano.superapp.openfm.player_bridge.model.UserIntent

@Suppress("MagicNumber")
class StateDrivenPlayer(
    applicationContext: Context,
    private val playerState: StateFlow<PlayerState>,
    private val userIntents: MutableSharedFlow<UserIntent>,
) : SimpleBasePlayer((applicationContext as Application).mainLooper) {
    /**
     * Main-thread scope used by both the state collector and intent emission, and cancelled on
     * release.
     */
    private val scope = MainScope()
    private var collectorJob: Job? = null

    /**
     * Exposes one playlist item at index 0, whose id is the metadata title or "unknown" when there
     * is no title, along with a fixed command set.
     */
    override fun getState(): State =
        State
            .Builder()
            .setPlaybackState(
                when (playerState.value.playbackState != PlayerState.PlaybackState.NONE) {
                    // Any state but NONE counts as ready. For example, PLAYING gives STATE_READY
                    // with playWhenReady true, another non-NONE value gives STATE_READY with
                    // playWhenReady false, and NONE gives STATE_IDLE.
                    true -> STATE_READY
                    else -> {
                        STATE_IDLE
                    }
                },
            ).setAvailableCommands(
                Player.Commands
                    .Builder()
                    .add(Player.COMMAND_PLAY_PAUSE)
                    .add(Player.COMMAND_SET_MEDIA_ITEM)
                    .add(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)
                    .add(Player.COMMAND_GET_METADATA)
                    .add(Player.COMMAND_PREPARE)
                    .build(),
            ).setPlayWhenReady(playerState.value.playbackState == PlayerState.PlaybackState.PLAYING, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setCurrentMediaItemIndex(0)
            .setPlaylist(
                listOf(
                    MediaItemData
                        .Builder(
                            playerState.value.metadata
                                ?.title
                                ?: "unknown",
                        ).setMediaMetadata(
                            MediaMetadata
                                .Builder()
                                .setTitle(playerState.value.metadata?.title)
                                .setArtist(playerState.value.metadata?.artist)
                                .setAlbumTitle(playerState.value.metadata?.album)
                                .setArtworkUri(
                                    playerState.value.metadata
                                        ?.artworkUrl
                                        ?.let { Uri.parse(it) },
                                ).build(),
                        ).build(),
                ),
            ).build()

    /**
     * After this the scope is cancelled, so later launches or futures on it do not run.
     */
    override fun handleRelease(): ListenableFuture<*> {
        scope.cancel("Player released")
        return Futures.immediateFuture(null)
    }

    override fun handlePrepare(): ListenableFuture<*> {
        // The check keeps repeated prepare calls from stacking collectors, and a finished or
        // cancelled job is replaced.
        if (collectorJob?.isActive != true) collectorJob = scope.launch {
            playerState.collect {
                withContext(Dispatchers.Main) {
                    // invalidateState has to run on the looper given to the superclass, which is
                    // the main looper.
                    invalidateState()
                }
            }
        }
        return Futures.immediateFuture(null)
    }

    /**
     * Turns true into PLAY and false into PAUSE, and the returned future completes once the intent
     * has been emitted.
     */
    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<Unit> =
        scope.future {
            // emit can suspend while a subscriber's buffer is full, which delays completion of the
            // future.
            userIntents.emit(
                when (playWhenReady) {
                    true -> UserIntent.PLAY
                    else -> {
                        UserIntent.PAUSE
                    }
                },
            )
        }
}
