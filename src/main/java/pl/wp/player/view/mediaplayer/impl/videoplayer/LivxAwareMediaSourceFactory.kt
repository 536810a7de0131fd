/*
 * Turns each MediaItem into a MediaSource by checking its URI. Items whose URI ends in ".livx" go
 * to a private DASH factory whose manifests are read by UtcTimingManifestParser. Every other item
 * goes to the injected DefaultMediaSourceFactory. The supported types and the DRM and load-error
 * setters are forwarded to the default factory only, so they configure the non-livx path.
 */
package pl.wp.player.view.mediaplayer.impl.videoplayer

import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

@UnstableApi
class LivxAwareMediaSourceFactory(
    dataSourceFactory: DataSource.Factory,
    private val defaultMediaSourceFactory: DefaultMediaSourceFactory,
) : MediaSource.Factory {

    private val dashSourceFactory = DashSourceFactory(DashMediaSource.Factory(dataSourceFactory))

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        // A missing localConfiguration or URI counts as not livx. The match is case-sensitive and
        // on the whole string, so "clip.livx?t=1" and "clip.LIVX" both go to the default factory.
        val isLivx = mediaItem.localConfiguration?.uri?.toString()?.endsWith(".livx") == true
        return if (isLivx) {
            dashSourceFactory.createMediaSource(mediaItem)
        } else {
            defaultMediaSourceFactory.createMediaSource(mediaItem)
        }
    }

    override fun getSupportedTypes(): IntArray = defaultMediaSourceFactory.supportedTypes

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory =
        defaultMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory =
        defaultMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)

    private class DashSourceFactory(
        private val dashMediaSourceFactory: DashMediaSource.Factory,
    ) : MediaSource.Factory {

        private val manifestParser = UtcTimingManifestParser()

        init {
            // Installed once at construction, so every DASH source this factory builds parses its
            // manifest with the UTC timing rewrite.
            dashMediaSourceFactory.setManifestParser(manifestParser)
        }

        override fun createMediaSource(mediaItem: MediaItem): MediaSource = dashMediaSourceFactory.createMediaSource(mediaItem)

        override fun getSupportedTypes(): IntArray = dashMediaSourceFactory.supportedTypes

        override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory =
            dashMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)

        override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory =
            dashMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
    }
}
