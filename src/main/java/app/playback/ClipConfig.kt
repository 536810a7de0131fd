/*
 * Immutable set of clip playback options where every field has a default, so callers pass only
 * what differs. Flags derived from withPreroll, url and timeShiftWindow are getters that are
 * recomputed on each read. Because of that, an instance made with copy() always reports flags that
 * match its own fields.
 */
package app.playback

import pl.wp.player.AdJingles
import pl.wp.player.cast.entity.ClipMetadata
import pl.wp.player.entity.AdType
import pl.wp.player.entity.HeartbeatConfig
import pl.wp.player.entity.InitializationType
import pl.wp.player.model.MediaStreamType

/**
 * Properties declared in the class body are not constructor parameters, so the derived flags take
 * no part in equals, hashCode, copy or the generated toString.
 */
data class ClipConfig(
    val url: String? = null,
    val withPreroll: Boolean = false,
    val clipMetadata: ClipMetadata? = null,
    val adJingles: AdJingles? = null,
    val adsApiParamsOverrides: Map<String?, Any?>? = null,
    val initializationType: InitializationType = InitializationType.MANUAL,
    val tag: Any? = null,
    val drmServer: String? = null,
    val adBlockDuration: Int = 30,
    val mainMediaStreamType: MediaStreamType = MediaStreamType.VIDEO,
    val adType: AdType = AdType.VIDEO,
    val mediaId: String? = null,
    val timeShiftWindow: Int = 0,
    val daiProvider: String? = null,
    val heartbeatConfig: HeartbeatConfig? = null,
    val subtitles: List<Subtitles> = emptyList(),
    val initialPlaybackPosition: Long? = null
) {
    /**
     * A blank url counts as missing: both null and "  " give false.
     */
    private val hasUrl: Boolean
        get() = !url.isNullOrBlank()

    /**
     * Of the three preroll/URL flags, at most one is true. For example, withPreroll true with url
     * "  " makes only this one true.
     */
    val prerollWithoutUrl: Boolean
        get() = withPreroll && !hasUrl

    /**
     * True only when there is no preroll and the URL is non-blank. With no preroll and no URL, all
     * three preroll/URL flags are false.
     */
    val noPrerollWithUrl: Boolean
        get() = !withPreroll && hasUrl

    val prerollWithUrl: Boolean
        get() = withPreroll && hasUrl

    /**
     * The default window of 0, and any negative value, means no time shift. A window of 60 gives
     * true.
     */
    val hasTimeShift: Boolean
        get() = timeShiftWindow > 0
}
