/*
 * Declares the data side of playback: player settings and remote config, the stream session,
 * channel loading, live and VOD stream start, favourites, playback reports, ad beacons and cache
 * clearing. Most calls return RxJava Single, Completable or Observable results. observeFrameRate
 * returns a Kotlin Flow instead, and saveLastChannel and getPlayerSettings return their results
 * directly.
 */
package pl.wp.qualano.viper.player

import chat.RoomId
import com.google.common.base.Optional
import app.core.UrlParamReader
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import source.BaseSource
import app.model.ChannelSwitchRestriction
import app.model.PlayableStream
import app.model.RemoteConfig
import app.model.User
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.languagepreferences.service.FrameRate

interface PlayerRepository : BaseSource {
    fun getPlayerSettings(): UrlParamReader
    fun loadPlayerConfig(): Single<RemoteConfig>

    fun getStreamSession(): Single<ChannelSwitchRestriction>
    fun clearSession(): Completable
    fun releaseStream(): Completable
    fun ensureHttpSessionIsActive(): Completable

    fun fetchChannel(channelId: String): Single<Channel>
    fun loadChannel(channelId: String): Single<Channel>
    fun startLiveStream(channel: Channel): Completable
    /**
     * Unlike startLiveStream, which only completes, this yields the TvStream to play.
     */
    fun startLiveStreamAtFrameRate(channel: Channel, frameRate: FrameRate): Single<PlayableStream.TvStream>
    fun saveLastChannel(channel: Channel?)
    fun isChannelPlayableUnderRootPolicy(channelId: String): Single<Boolean>
    fun addToFavourites(channel: Channel): Completable
    fun removeFromFavourites(channel: Channel): Completable

    fun observeFrameRate(channel: Channel): Flow<FrameRate?>
    fun observeStreamConfig(): Observable<User>
    /**
     * A Single despite its name, so it delivers one value or an error rather than a stream of
     * changes.
     */
    fun observeParentalLock(): Single<Boolean>
    /**
     * Items are Guava Optional, so an event may carry no RoomId.
     */
    fun observeStreamErrors(): Observable<Optional<RoomId>>

    /**
     * Takes initialPlaybackPosition before preferredAudioLanguage, the reverse of
     * PlayVodStreamEvent's field order.
     */
    fun startVodStream(
        vod: GalverexVod,
        initialPlaybackPosition: Long?,
        preferredAudioLanguage: String?,
        forceSd: Boolean,
    ): Single<PlayableStream.VodStream>
    fun reportPlaybackStart(stream: PlayableStream): Completable

    /**
     * The interval is in seconds, while PlayerControl's timing setters take milliseconds.
     */
    fun sendAdBeacon(url: String, intervalInSeconds: Int): Completable

    fun clearCache(): Completable
}
