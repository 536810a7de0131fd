package pl.wp.player.view.mediaplayer.impl.base

import app.playback.SubtitleTrack

/**
 * initialPlaybackPosition null leaves the start position unset.
 */
internal data class PlayerMediaSource(
    val url: String,
    val isAd: Boolean,
    val drmServer: String? = null,
    val canTimeShift: Boolean = false,
    val subtitles: List<SubtitleTrack> = emptyList(),
    val initialPlaybackPosition: Long? = null
)
