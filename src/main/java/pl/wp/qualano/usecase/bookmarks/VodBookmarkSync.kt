/*
 * Syncs the server bookmark of a video with the current player state and starts the request
 * itself. A finished video loses its bookmark; otherwise the position goes to the decider, which
 * picks create or delete. The returned Disposable lets the caller cancel; null means no player was
 * available and nothing was sent.
 */
package pl.wp.qualano.usecase.bookmarks

import androidx.media3.common.Player
import pl.wp.player.PlayerController
import app.core.handleError
import app.model.PlaybackPosition
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import javax.inject.Provider
import io.reactivex.Completable

class VodBookmarkSync(
    private val playerProvider: Provider<PlayerController>,
    private val determineBookmarkAction: BookmarkActionDecider,
    private val createVodBookmark: CreateVodBookmark,
    private val deleteVodBookmark: DeleteVodBookmark,
) {

    fun syncBookmark(vodId: Int): Disposable? {
        val player = playerProvider.get().getExoPlayer()
        return player?.let {
            val op = when {
                it.playbackState == Player.STATE_ENDED -> deleteVodBookmark.delete(vodId)
                else -> {
                    val playbackPosition =
                        PlaybackPosition.create(playTimeMillis = it.currentPosition, durationMillis = it.duration)
                    // If no PlaybackPosition can be built from the player values, nothing is sent
                    // and the operation completes at once.
                    playbackPosition?.let { position ->
                        when (determineBookmarkAction.determineAction(position)) {
                            BookmarkAction.CREATE -> createVodBookmark.create(vodId, position.toPlayTimeSeconds())
                            BookmarkAction.DELETE -> deleteVodBookmark.delete(vodId)
                        }
                    } ?: Completable.complete()
                }
            }
            op
                .timeout(5, TimeUnit.SECONDS)
                .subscribeBy(onError = { error -> error.handleError() })
        }
    }

    /** Truncates, loses sub-second position that would be available in the milliseconds */
    private fun PlaybackPosition.toPlayTimeSeconds(): Long =
        playTimeMillis.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
}
