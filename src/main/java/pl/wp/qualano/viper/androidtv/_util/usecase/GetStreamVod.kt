/*
 * Builds playback details for one VOD. It loads the VOD's details, then pairs that VOD's playlist
 * with a config that is looked up only for payable VODs. The lambda given to x_2.U turns this pair
 * into a DASH VodStream.Details. The first playlist item is the URL, and every item gets an equal
 * fraction. The config, when present, supplies the Widevine URL for the DRM URL and is kept as
 * vodConfig.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import ic.x_2
import model.VodStream
import oc.c_2
import pl.wp.qualano.data.entity.StreamType
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_playlist.GalverexPlaylistSpecification
import pl.wp.qualano.usecase.GetVodConfig
import pl.wp.qualano.util.Maybe
import galverex.GalverexConfig
import galverex.GalverexPlaylist

class GetStreamVod(
    private val getVodConfig: GetVodConfig,
    private val playlistRepository: Repository<GalverexPlaylist>,
    private val playlistSpecificationFactory: GalverexPlaylistSpecification.Factory,
    private val getAtvVodStreamDrmUrl: GetAtvVodStreamDrmUrl,
    private val getAtvVodDetails: GetAtvVodDetails
) {
    operator fun invoke(vodId: Int): x_2<VodStream.Details> {
        return getAtvVodDetails.loadAtvVodDetails(vodId)
                .t { vod ->
                    x_2.U(
                            getPlaylist(vodId),
                            getVodConfigIfAvailable(vod),
                            c_2 { playlist: GalverexPlaylist, maybeConfig: Maybe<GalverexConfig> ->
                                VodStream.Details(
                                        url = playlist.items.first(),
                                        drmUrl = getAtvVodStreamDrmUrl(
                                                vodId = vod.id,
                                                widevineUrl = maybeConfig.value?.widevineUrl
                                        ),
                                        contentType = StreamType.DASH,
                                        fractionPerStream = playlist.items.associate {
                                            // Example: a three-item playlist maps each item to 1f
                                            // / 3, about 0.333. Duplicate item strings collapse
                                            // into a single map key.
                                            it to computeFractionPerStream(playlist.items.size)
                                        },
                                        vodId = vod.id,
                                        title = vod.title,
                                        genres = vod.genres.names.firstOrNull(),
                                        vodConfig = maybeConfig.value
                                )
                            }
                    )
                }
    }

    /**
     * Float division, so a size of 0 gives Infinity instead of throwing. In invoke, an empty
     * playlist already fails earlier at items.first().
     */
    private fun computeFractionPerStream(playlistSize: Int) =
            1f / playlistSize

    /**
     * Free VODs skip the config lookup and get an empty Maybe, so widevineUrl and vodConfig end up
     * null for them.
     */
    private fun getVodConfigIfAvailable(galverexVod: GalverexVod): x_2<Maybe<GalverexConfig>> =
            if (galverexVod.payable) {
                getVodConfig(galverexVod.id).B { Maybe(it) }
            } else {
                x_2.A(Maybe<GalverexConfig>(null))
            }

    private fun getPlaylist(vodId: Int): x_2<GalverexPlaylist> {
        // Asks for the MOVIE playlist of this vodId from the VIDEOS source.
        return playlistRepository.first(
                specification = playlistSpecificationFactory.create(
                        id = vodId,
                        type = GalverexPlaylistSpecification.Type.MOVIE,
                        sourceType = GalverexPlaylistSpecification.SourceType.VIDEOS
                )
        ).singleOrError()
    }
}
