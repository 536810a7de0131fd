package pl.wp.qualano.viper.player

import chat.RoomId
import com.google.common.base.Optional
import app.core.UrlParamReader
import fe.b_2
import kotlinx.coroutines.flow.d_2
import app.model.ChannelSwitchRestriction
import app.model.PlayableStream
import app.model.RemoteConfig
import app.model.User2
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.languagepreferences.service.FrameRate
import xk.Completable
import xk.Observable
import xk.x_2

interface PlayerRepository : b_2 {
    fun getPlayerSettings(): UrlParamReader
    fun loadPlayerConfig(): x_2<RemoteConfig>

    /**
     * Emits the channel switch restriction for the current stream session.
     */
    fun getStreamSession(): x_2<ChannelSwitchRestriction>
    fun clearSession(): Completable
    fun releaseStream(): Completable
    fun stopStream(): Completable

    fun fetchChannel(channelId: String): x_2<Channel>
    fun loadChannel(channelId: String): x_2<Channel>
    fun startLiveStream(channel: Channel): Completable
    /**
     * Unlike startLiveStream, this returns the resolved TV stream for the requested frame rate.
     */
    fun startLiveStreamAtFrameRate(channel: Channel, frameRate: FrameRate): x_2<PlayableStream.TvStream>
    fun saveLastChannel(channel: Channel)
    fun isChannelFavourite(channelId: String): x_2<Boolean>
    fun addToFavourites(channel: Channel): Completable
    fun removeFromFavourites(channel: Channel): Completable

    /**
     * Emits null when no frame rate is known for the channel.
     */
    fun observeFrameRate(channel: Channel): d_2<FrameRate?>
    fun observeStreamConfig(): Observable<User2>
    fun observeParentalLock(): x_2<Boolean>
    fun observeStreamErrors(): Observable<Optional<RoomId>>

    /**
     * Null initialPlaybackPosition and preferredAudioLanguage leave the defaults in place.
     */
    fun startVodStream(
        vod: GalverexVod,
        initialPlaybackPosition: Long?,
        preferredAudioLanguage: String?,
        forceSd: Boolean,
    ): x_2<PlayableStream.VodStream>
    fun reportPlaybackStart(stream: PlayableStream): Completable

    /**
     * intervalInSeconds sets how often the beacon URL is sent.
     */
    fun sendAdBeacon(url: String, intervalInSeconds: Int): Completable

    fun clearCache(): Completable
}
