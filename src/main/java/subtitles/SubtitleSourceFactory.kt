/*
 * Wraps one subtitle configuration in a SingleSampleMediaSource, loaded through the given data
 * source factory and handling load errors by the given policy.
 */
package subtitles

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

/**
 * Builds the source of one external subtitle file, to be merged with the main source.
 */
@UnstableApi
object SubtitleSourceFactory {
    /**
     * C.TIME_UNSET is passed as the duration, so the source declares no known length for the
     * subtitle sample.
     */
    fun createSubtitleSource(
        subtitle: MediaItem.SubtitleConfiguration,
        dataSourceFactory: DataSource.Factory,
        loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    ): MediaSource =
        SingleSampleMediaSource.Factory(dataSourceFactory)
            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
            .createMediaSource(subtitle, C.TIME_UNSET)
}
