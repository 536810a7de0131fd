/*
 * Bundles stream URLs, subtitles, an optional DRM URL and session config, each defaulting to empty
 * or null.
 */
package app.galverex.model

data class GalverexPlaylist(
    val urls: List<String> = listOf(),
    val widevineDrmUrl: String? = null,
    val subtitles: List<GalverexSubtitle> = listOf(),
    val galverexConfig: GalverexConfig? = null
)
