/*
 * Holds an immutable description of one media source: its URI, DRM settings, subtitles, live and
 * timeshift options and metadata. Callers cannot use the private constructor, so they fill a
 * Builder and call build(). build() rejects a missing source URI and fills defaults for some unset
 * fields. equals and hashCode are written by hand so that the DRM key set bytes are compared by
 * content rather than by array identity.
 */
package com.ixdador.player.lib

import android.net.Uri
import androidx.media3.common.MediaMetadata
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.ixdador.player.lib.drm.MultikeyDrmItem
import java.util.Date
import java.util.Objects
import live.LiveTimeSource

/**
 * A data class would compare drmKeySetId by array reference; the overrides below replace that with
 * content comparison so that equal byte contents make equal descriptions.
 */
data class DataSourceDescription private constructor(
    val sourceUri: Uri,
    val drmUri: Uri,
    val drmMultiKeyList: List<MultikeyDrmItem>?,
    val drmScheme: DrmScheme,
    val drmKeySetId: ByteArray?,
    val adTagUri: Uri?,
    val mediaId: String?,
    val customCacheKey: String?,
    val streamKeys: List<StreamKey>?,
    val drmLicenseRequestHeaders: Map<String, String>?,
    val drmMultiSession: Boolean,
    val externalSubtitles: Map<String, Uri>,
    val subtitleMimeType: SubtitleMimeType?,
    val defaultVideoMimeType: VideoMimeType,
    val liveDelay: Pair<Long, Boolean>?,
    val liveTimeSource: LiveTimeSource?,
    val timeshiftDvrWindow: Long?,
    val timeshiftStartTime: Date?,
    val loadErrorHandlingPolicy: LoadErrorHandlingPolicy?,
    val experimentalCropDashEventStreams: Boolean?,
    val detectTrickmode: Boolean?,
    val mediaMetadata: MediaMetadata?,
) {
    /**
     * Only sourceUri, drmUri, externalSubtitles, subtitleMimeType, drmScheme and the license
     * headers have setters here. Every other field stays null until build(), which either passes
     * the null through or substitutes a default.
     */
    class Builder {
        private var sourceUri: Uri? = null
        private var drmUri: Uri? = null
        private var drmMultiKeyList: List<MultikeyDrmItem>? = null
        private var drmScheme: DrmScheme? = null
        private var drmKeySetId: ByteArray? = null
        private var adTagUri: Uri? = null
        private var mediaId: String? = null
        private var customCacheKey: String? = null
        private var streamKeys: List<StreamKey>? = null
        private var drmLicenseRequestHeaders: Map<String, String>? = null
        private var drmMultiSession: Boolean? = null
        private var externalSubtitles: Map<String, Uri>? = null
        private var subtitleMimeType: SubtitleMimeType? = null
        private var defaultVideoMimeType: VideoMimeType? = null
        private var liveDelay: Pair<Long, Boolean>? = null
        private var liveTimeSource: LiveTimeSource? = null
        private var timeshiftDvrWindow: Long? = null
        private var timeshiftStartTime: Date? = null
        private var loadErrorHandlingPolicy: LoadErrorHandlingPolicy? = null
        private var experimentalCropDashEventStreams: Boolean? = null
        private var detectTrickmode: Boolean? = null
        private var mediaMetadata: MediaMetadata? = null

        fun setSourceUri(sourceUri: Uri?) {
            this.sourceUri = sourceUri
        }

        fun setDrmUri(drmUri: Uri?) {
            this.drmUri = drmUri
        }

        fun setExternalSubtitles(externalSubtitles: Map<String, Uri>?) {
            this.externalSubtitles = externalSubtitles
        }

        fun setSubtitleMimeType(subtitleMimeType: SubtitleMimeType?) {
            this.subtitleMimeType = subtitleMimeType
        }

        /**
         * Defaults applied when a field is unset: drmUri becomes Uri.EMPTY, drmScheme becomes
         * WIDEVINE, drmMultiSession becomes false, externalSubtitles becomes an empty map and
         * defaultVideoMimeType becomes DASH. For example, building with only a source URI yields a
         * Widevine, DASH description with no subtitles and an empty DRM URI.
         */
        fun build(): DataSourceDescription {
            // A null sourceUri aborts the build with NullPointerException before any object is
            // created, so every built description has a non-null source URI.
            val sourceUri = this.sourceUri ?: throw NullPointerException("'sourceUri' must not be empty or null")

            return DataSourceDescription(
                sourceUri = sourceUri,
                drmUri = this.drmUri ?: Uri.EMPTY,
                drmMultiKeyList = this.drmMultiKeyList,
                drmScheme = this.drmScheme ?: DrmScheme.WIDEVINE,
                drmKeySetId = this.drmKeySetId,
                adTagUri = this.adTagUri,
                mediaId = this.mediaId,
                customCacheKey = this.customCacheKey,
                streamKeys = this.streamKeys,
                drmLicenseRequestHeaders = this.drmLicenseRequestHeaders,
                drmMultiSession = this.drmMultiSession ?: false,
                externalSubtitles = this.externalSubtitles ?: mapOf(),
                subtitleMimeType = this.subtitleMimeType,
                defaultVideoMimeType = this.defaultVideoMimeType ?: VideoMimeType.DASH,
                liveDelay = this.liveDelay,
                liveTimeSource = this.liveTimeSource,
                timeshiftDvrWindow = this.timeshiftDvrWindow,
                timeshiftStartTime = this.timeshiftStartTime,
                loadErrorHandlingPolicy = this.loadErrorHandlingPolicy,
                experimentalCropDashEventStreams = this.experimentalCropDashEventStreams,
                detectTrickmode = this.detectTrickmode,
                mediaMetadata = this.mediaMetadata,
            )
        }

        fun setDrmScheme(drmScheme: DrmScheme?) {
            this.drmScheme = drmScheme
        }

        /**
         * Unlike the other setters, this one returns the builder itself, so calls to it can be
         * chained.
         */
        fun headers(headers: Map<String, String>?): Builder {
            this.drmLicenseRequestHeaders = headers
            return this
        }
    }

    /**
     * Chooses the format of the externalSubtitles entries; it may stay null, since build() gives
     * it no default.
     */
    enum class SubtitleMimeType {
        VTT,
        XSSA,
        TTML,
    }

    /**
     * Used as the assumed container or streaming format when nothing else decides it; build()
     * falls back to DASH.
     */
    enum class VideoMimeType {
        DASH,
        MP4,
        HLS,
    }

    /**
     * Decides which DRM system the license at drmUri is requested for; build() falls back to
     * WIDEVINE.
     */
    enum class DrmScheme {
        WIDEVINE,
        CLEARKEY,
    }

    /**
     * Compares every constructor field. drmKeySetId uses contentEquals, so two descriptions whose
     * key set IDs are separate arrays holding the same bytes are equal, and two null IDs also
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DataSourceDescription) {
            return false
        }

        return sourceUri == other.sourceUri &&
            drmUri == other.drmUri &&
            drmMultiKeyList == other.drmMultiKeyList &&
            drmScheme == other.drmScheme &&
            drmKeySetId contentEquals other.drmKeySetId &&
            adTagUri == other.adTagUri &&
            mediaId == other.mediaId &&
            customCacheKey == other.customCacheKey &&
            streamKeys == other.streamKeys &&
            drmLicenseRequestHeaders == other.drmLicenseRequestHeaders &&
            drmMultiSession == other.drmMultiSession &&
            externalSubtitles == other.externalSubtitles &&
            subtitleMimeType == other.subtitleMimeType &&
            defaultVideoMimeType == other.defaultVideoMimeType &&
            liveDelay == other.liveDelay &&
            liveTimeSource == other.liveTimeSource &&
            timeshiftDvrWindow == other.timeshiftDvrWindow &&
            timeshiftStartTime == other.timeshiftStartTime &&
            loadErrorHandlingPolicy == other.loadErrorHandlingPolicy &&
            experimentalCropDashEventStreams == other.experimentalCropDashEventStreams &&
            detectTrickmode == other.detectTrickmode &&
            mediaMetadata == other.mediaMetadata
    }

    /**
     * Must stay consistent with equals. The key set ID is reduced to its content hash, which is 0
     * for a null array, so descriptions that compare equal also hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            sourceUri,
            drmUri,
            drmMultiKeyList,
            drmScheme,
            drmKeySetId.contentHashCode(),
            adTagUri,
            mediaId,
            customCacheKey,
            streamKeys,
            drmLicenseRequestHeaders,
            drmMultiSession,
            externalSubtitles,
            subtitleMimeType,
            defaultVideoMimeType,
            liveDelay,
            liveTimeSource,
            timeshiftDvrWindow,
            timeshiftStartTime,
            loadErrorHandlingPolicy,
            experimentalCropDashEventStreams,
            detectTrickmode,
            mediaMetadata,
        )
    }

    /**
     * Prints the fields in constructor order, labelling externalSubtitles as "subtitles" and
     * subtitleMimeType as "mimeType". drmKeySetId is printed through the array's default string
     * form, not its bytes.
     */
    override fun toString(): String {
        return "DataSourceDescription(sourceUri=$sourceUri, drmUri=$drmUri, drmMultiKeyList=${drmMultiKeyList}drmScheme=$drmScheme, drmKeySetId=$drmKeySetId, adTagUri=$adTagUri, mediaId=$mediaId, customCacheKey=$customCacheKey, streamKeys=$streamKeys, drmLicenseRequestHeaders=$drmLicenseRequestHeaders, drmMultiSession=$drmMultiSession, subtitles=$externalSubtitles, mimeType=$subtitleMimeType, defaultVideoMimeType=$defaultVideoMimeType, liveDelay=$liveDelay, liveTimeSource=$liveTimeSource, timeshiftDvrWindow=$timeshiftDvrWindow, timeshiftStartTime=$timeshiftStartTime)loadErrorHandlingPolicy=$loadErrorHandlingPolicy" +
            "experimentalCropDashEventStreams=$experimentalCropDashEventStreams" +
            "detectTrickmode=$detectTrickmode" +
            "mediaMetadata=$mediaMetadata"
    }
}
