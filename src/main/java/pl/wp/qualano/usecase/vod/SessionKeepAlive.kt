package pl.wp.qualano.usecase.vod

import app.core.PostClient
import app.core.UrlPinger
import app.core.retryCompletable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.galverex.model.PlaybackSource

/**
 * Manages the keep-alive mechanism for a session, by periodically sending requests
 * to maintain an active session.
 *
 * @property sendEmptyPostRequest Client for sending empty POST requests.
 * @property sendEmptyPutRequest Client for sending empty PUT requests.
 */
class SessionKeepAlive(
    private val sendEmptyPostRequest: PostClient,
    private val sendEmptyPutRequest: UrlPinger
) {
    /**
     * The first request goes out at once, then one every config.videoSessionExtendInterval seconds.
     */
    fun startPeriodicRequests(configSource: PlaybackSource): Completable {
        return Observable
            .interval(0, configSource.config.videoSessionExtendInterval.toLong(), TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
            .switchMapCompletable { sendRequest(configSource, this, it) }
            .retryCompletable(2, ::isRetryable, ::retryDelay)
    }

    private fun sendRequest(
        configSource: PlaybackSource,
        sessionKeepAlive: SessionKeepAlive,
        it: Long
    ): Completable {
        val keepAliveUrl = configSource.config.videoSessionExtendUrl
        // Playlists keep alive with an empty POST, player configurations with an empty PUT-style
        // ping.
        return when (configSource) {
            is PlaybackSource.Playlist -> {
                sessionKeepAlive.sendEmptyPostRequest.post(keepAliveUrl)
            }
            is PlaybackSource.PlayerConfiguration -> {
                sessionKeepAlive.sendEmptyPutRequest.ping(keepAliveUrl)
            }
        }
    }

    private fun isRetryable(it: Throwable) = it is IOException

    private fun retryDelay(it: Throwable) = Completable.timer(5, TimeUnit.SECONDS)
}
