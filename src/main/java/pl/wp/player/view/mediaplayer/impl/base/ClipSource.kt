/*
 * Describes one clip to load: its URL, ad flag, optional DRM server, time-shift flag, subtitles
 * and start position.
 */
package pl.wp.player.view.mediaplayer.impl.base

import app.playback.Subtitles

data class ClipSource(
    val url: String,
    val isAd: Boolean,
    val drmServer: String? = null,
    val canTimeShift: Boolean = false,
    val subtitles: List<Subtitles> = emptyList(),
    val initialPlaybackPosition: Long? = null
)
