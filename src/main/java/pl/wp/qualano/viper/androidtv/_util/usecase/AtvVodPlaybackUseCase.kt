/*
 * Builds the playback description for an Android TV VOD item by combining several asynchronous
 * sources. createPlaybackData first fetches the item's details and the remote config together. It
 * then fetches three things in parallel: the playlist, which may use a device-name override; the
 * licence configuration, which only payable items request; and the start position. Each position
 * source falls back to 0. From these it picks a playback config source, which shapes the DRM URL,
 * and spreads probability evenly across the playlist URLs.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import android.net.Uri
import pl.wp.qualano.util.Optional
import app.core.RemoteConfigSource
import io.reactivex.Single
import javax.inject.Inject
import app.model.PlayableStream
import pl.wp.qualano.data.entity.StreamType
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_playlist.GalverexPlaylistSpecification
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType
import pl.wp.qualano.usecase.GetGalverexConfig
import pl.wp.qualano.usecase.bookmarks.GetPlaybackPositionFromBookmark
import app.galverex.model.PlaybackSource
import app.galverex.model.GalverexConfig
import app.galverex.model.GalverexPlaylist

class AtvVodPlaybackUseCase @Inject constructor(
    private val getVodConfig: GetGalverexConfig,
    private val playlistRepository: Repository<GalverexPlaylist>,
    private val playlistSpecificationFactory: GalverexPlaylistSpecification.Factory,
    private val getAtvVodDetails: GetAtvVodDetailsUseCase,
    private val remoteConfigProvider: RemoteConfigSource,
    private val getPlaybackPositionFromBookmark: GetPlaybackPositionFromBookmark,
) {

    // Every stream url gets an equal share.
    private fun computeStreamShare(streamCount: Int): Float {
        // For example, 4 URLs give each one 0.25.
        return 1F / streamCount.toFloat()
    }

    private fun getAssetId(vod: GalverexVod): Int {
        // A programme uses its recording id when it has one and falls back to its own id, so
        // catch-up requests target the recording.
        val assetId = when (vod.type) {
            GalverexVod.Type.PROGRAMME -> vod.programRecordingId ?: vod.id
            else -> vod.id
        }
        return assetId
    }

    private fun loadVodDetails(vod: GalverexVod): Single<Optional<GalverexConfig>> {
        // A failed config request becomes an empty Optional instead of an error, so the zip in
        // createPlaybackData still completes and the playlist config is used instead.
        val result = if (vod.payable) {
            getVodConfig.getGalverexConfig(getAssetId(vod), vod.type.toVideoType())
                .map { Optional(it) }
                .onErrorReturn { Optional(null) }
        } else {
            Single.just(Optional<GalverexConfig>(null))
        }

        return result
    }

    private fun fetchPlaylist(
        vod: GalverexVod,
        preferredAudioLanguage: String?,
        forceDeviceNameOverride: String?,
    ): Single<GalverexPlaylist> {
        // singleOrError fails the whole playback chain unless the repository emits exactly one
        // playlist.
        return this.playlistRepository.first(
            this.playlistSpecificationFactory.create(
                getAssetId(vod), vod.type.toVideoType(), GalverexPlaylistSpecification.SourceType.VIDEOS, preferredAudioLanguage, forceDeviceNameOverride
            )
        ).singleOrError()
    }

    fun createPlaybackData(
        vod: GalverexVod,
        initialPlaybackPosition: Long?,
        preferredAudioLanguage: String?,
        forceSd: Boolean,
    ): Single<PlayableStream.VodStream> {
        // The details call receives the original item, but the fetched remoteVod is what drives
        // the licence lookup, the bookmark lookup and the id and title of the stream.
        return this.getAtvVodDetails.getVodDetails(vod.id, vod.type)
            .zipWith(this.remoteConfigProvider.getRemoteConfig()) { content, remoteConfig ->
                content to remoteConfig
            }
            .flatMap { (remoteVod, remoteConfig) ->
                val forceDeviceName = if (forceSd) remoteConfig.rakutenDeviceNameSd else remoteConfig.rakutenDeviceNameHd
                // An error from the playlist or from the details call fails the result; only the
                // licence and position sources recover on their own.
                Single.zip(
                    this.fetchPlaylist(vod, preferredAudioLanguage, forceDeviceName.takeIf { it.isNotEmpty() }),
                    this.loadVodDetails(remoteVod),
                    // Without an initial position the bookmarked one is used, 0 on error.
                    initialPlaybackPosition?.let { Single.just(it) } ?: this.getPlaybackPositionFromBookmark.getPlaybackPosition(remoteVod.id)
                        .toSingle(0L)
                        .onErrorResumeNext(Single.just(0L))
                ) { playlist, licenseConfig, lastKnownPosition ->
                    val galverexApiConfig = licenseConfig.value
                        ?.let<GalverexConfig, PlaybackSource> { config -> PlaybackSource.PlayerConfiguration(config) }
                        ?: playlist.galverexConfig?.let { conf -> PlaybackSource.Playlist(conf) }

                    // A licence config takes priority over the playlist's own config;
                    // galverexApiConfig is null when neither exists.
                    PlayableStream.VodStream(
                        url = playlist.urls.first(),
                        drmServer = playlist.widevineDrmUrl?.buildUrl(galverexApiConfig),
                        type = StreamType.DASH,
                        urlsToProbabilities = playlist.urls.associateWith {
                            computeStreamShare(playlist.urls.size)
                        },
                        id = remoteVod.id,
                        title = remoteVod.title,
                        contentType = vod.type,
                        photoUrl = remoteVod.logo.images16x9.lastOrNull(),
                        galverexConfigSource = galverexApiConfig,
                        subtitles = playlist.subtitles,
                        initialPlaybackPosition = lastKnownPosition.takeIf { it > 0 },
                    )
                }
            }
    }

    /**
     * Any other type throws, and inside the Rx chain this surfaces as an error of the returned
     * Single.
     */
    private fun GalverexVod.Type.toVideoType() = when (this) {
        GalverexVod.Type.PROGRAMME -> GalverexVideoType.CATCHUP
        GalverexVod.Type.VOD, GalverexVod.Type.EPISODE -> GalverexVideoType.MOVIE
        else -> throw IllegalStateException()
    }

    private fun String.buildUrl(configSource: PlaybackSource?): String {

        // The query parameters are added only for a licence-based config, so any query already in
        // the DRM URL is kept alongside them.
        return Uri.parse(this)
            .buildUpon()
            .also { builder ->
                if (configSource is PlaybackSource.PlayerConfiguration) {
                    builder.appendQueryParameter(
                        "videoSessionId",
                        configSource.config.videoSessionId,
                    )
                    builder.appendQueryParameter("persistent", "false")
                }
            }
            .build().toString()
    }
}
