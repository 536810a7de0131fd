/*
 * Converts a playlist model into a GalverexPlaylist of DASH URLs, Widevine DRM URL, complete
 * subtitles and optional session config, using empty lists or null for missing sections.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.mapper

import app.galverex.model.GalverexConfig
import app.galverex.model.GalverexPlaylist
import app.galverex.model.GalverexSubtitle
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.model.GalverexPlaylistModel

class GalverexPlaylistModelToGalverexPlaylistMapper : BaseMapper<GalverexPlaylistModel, GalverexPlaylist>() {

    // Protocol-relative URLs ("//host/...") are turned into https URLs
    private fun getToValidUrl(url: String) =
        if (url.startsWith("//")) "https:$url" else url

    /**
     * Sources without a URL are dropped; a null list yields an empty list.
     */
    private fun mapSources(sources: List<GalverexPlaylistModel.Source>?) =
        sources?.mapNotNull { it.url?.let { url -> getToValidUrl(url) } } ?: emptyList()

    /**
     * Never returns null; the session config uses the same field mapping as the config mapper.
     */
    override fun mapOrReturnNull(from: GalverexPlaylistModel) =
        GalverexPlaylist(
            urls = from.sources?.dashSources?.let(::mapSources) ?: emptyList(),
            widevineDrmUrl = from.drm?.widevine?.url,
            subtitles = from.subtitles?.filter {
                // Incomplete subtitles are removed here, so the fallbacks below are never taken.
                it.url != null && it.language != null
            }?.map { GalverexSubtitle(language = it.language ?: "", url = it.url ?: "") } ?: emptyList(),
            galverexConfig = from.videoSession?.let {
                GalverexConfig(
                    videoSessionId = it.videoSessionId,
                    videoSessionExtendUrl = it.prolongUrl,
                    videoSessionExtendInterval = it.prolongInterval,
                    videoSessionDeleteUrl = it.deleteUrl
                )
            }
        )
}
