/*
 * Describes the playlist response as Gson reads it: DRM entries per scheme, stream sources per
 * format, subtitle tracks and a video session. @SerializedName maps the uppercase JSON keys onto
 * Kotlin names, and every property is nullable.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.model

import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.specification.impl.retrofit.video_session.VideoSession

data class GalverexPlaylistModel(
    val drm: Drm?,
    val sources: Sources?,
    val subtitles: List<Subtitle>?,
    val videoSession: VideoSession?
) {
    data class Drm(
        @SerializedName("FAIRPLAY")
        val fairplay: Source?,
        @SerializedName("PLAYREADY")
        val playready: Source?,
        @SerializedName("WIDEVINE")
        val widevine: Source?
    )

    data class Sources(
        @SerializedName("DASH")
        val dashSources: List<Source>?,
        @SerializedName("SS")
        val ssSources: List<Source>?,
        @SerializedName("HLS")
        val hlsSources: List<Source>?
    )

    /**
     * Shared by the DRM schemes and the stream lists. The JSON key src lands in url.
     */
    data class Source(
        val cert: String?,
        @SerializedName("src")
        val url: String?
    )

    data class Subtitle(
        val language: String?,
        val url: String?
    )
}
