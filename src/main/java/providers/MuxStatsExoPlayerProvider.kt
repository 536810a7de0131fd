package providers

import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import com.mux.stats.sdk.muxstats.MuxStatsSdkMedia3

/**
 * Creates the Mux monitor of one ExoPlayer, for the given Mux environment.
 */
object MuxStatsExoPlayerProvider {

    fun create(exoPlayer: ExoPlayer, viewGroup: ViewGroup, muxEnvKey: String): MuxStatsSdkMedia3<ExoPlayer> =
        MuxStatsSdkMedia3(exoPlayer, muxEnvKey)
}
