/*
 * Turns each player error reported to this analytics listener into a PlaybackError marked fatal
 * and hands it to the callback. onPlayerError walks the cause chain once. It takes the URI of the
 * first HTTP data-source failure, or else the current media item's URI. Position and state come
 * from whatever ExoPlayer the supplier returns. errorCodeOf and stateName map Media3's integer
 * constants to the app's codes and labels.
 */
package analytics

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.ixdador.player.lib.error.PlaybackError
import com.ixdador.player.lib.error.PlaybackErrorCode

/**
 * Turns each error that stops the player into a fatal PlaybackError, with the failed URI, the
 * chain of causes and the player's position and state.
 */
@UnstableApi
class PlaybackErrorAnalyticsListener(
    private val onPlaybackError: (PlaybackError) -> Unit,
    private val exoPlayerSupplier: ExoPlayerSupplier,
) : AnalyticsListener {

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        val exoPlayer = exoPlayerSupplier.get()
        // The list starts with the error itself, followed by each cause until one is null.
        val causes = generateSequence(error as Throwable) { it.cause }.toList()
        val httpError = causes.filterIsInstance<HttpDataSource.HttpDataSourceException>().firstOrNull()
        // With no player from the supplier, position, state and the media-item URI are null, but a
        // URI from an HTTP failure is still reported.
        onPlaybackError(
            PlaybackError(
                errorCode = errorCodeOf(error.errorCode),
                isFatal = true,
                mediaOffsetMs = exoPlayer?.currentPosition,
                uri = httpError?.dataSpec?.uri ?: exoPlayer?.currentMediaItem?.localConfiguration?.uri,
                causeChain = causes.map { it.javaClass.simpleName + (it.message?.let { message -> ": $message" } ?: "") },
                playerState = exoPlayer?.playbackState?.let(::stateName),
                cause = error,
            )
        )
    }

    /**
     * Listed codes are matched first, so BAD_HTTP_STATUS wins even though its code lies in a range
     * below. Any other code in 2000..2999 gives GENERIC_NETWORK_ERROR, while codes outside the
     * listed ranges give GENERIC_PLAYER_ERROR.
     */
    private fun errorCodeOf(code: Int): PlaybackErrorCode = when (code) {
        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> PlaybackErrorCode.BAD_HTTP_STATUS
        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> PlaybackErrorCode.HTTP_ERROR
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        PlaybackException.ERROR_CODE_TIMEOUT -> PlaybackErrorCode.TIMEOUT
        PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> PlaybackErrorCode.BAD_CONTENT_TYPE
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> PlaybackErrorCode.FAILED_PARSE_MANIFEST
        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> PlaybackErrorCode.GENERIC_STREAMING_ERROR
        PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED -> PlaybackErrorCode.UNSUPPORTED_DRM
        PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> PlaybackErrorCode.FAILED_FETCH_LICENSE
        in 2000..2999 -> PlaybackErrorCode.GENERIC_NETWORK_ERROR
        in 3000..3999, in 4000..4999 -> PlaybackErrorCode.GENERIC_MEDIA_ERROR
        in 6000..6999 -> PlaybackErrorCode.GENERIC_DRM_ERROR
        else -> PlaybackErrorCode.GENERIC_PLAYER_ERROR
    }

    /**
     * Any state other than the three matched, STATE_ENDED included, is labelled ENDED.
     */
    private fun stateName(state: Int) = when (state) {
        Player.STATE_IDLE -> "IDLE"
        Player.STATE_BUFFERING -> "BUFFERING"
        Player.STATE_READY -> "READY"
        else -> "ENDED"
    }
}
