/*
 * Implements PlayerRepository by forwarding each call to an injected repository, use case or
 * helper and handing the result back as an RxJava type. Repository queries come back as
 * Observables and are narrowed with singleOrError or combined with flatMap operators. Suspending
 * use cases are bridged into Rx with rxCompletable and rxSingle. The class holds no mutable state
 * of its own: settings, cookies, the current channel and the active stream live in the
 * collaborators it writes to, and it imposes no call order.
 */
package pl.wp.qualano.viper.player

import app.ui2.BaseInteractor
import eldalia.EldaLiaQuery
import app.channels.ChannelLookup
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.common.base.Optional
import app.core.ItemConsumer
import app.core.RemoteConfigSource
import app.core.UrlParamReader
import app.favorites.AddFavoriteChannelsUseCase
import app.favorites.DeleteFavoriteChannelsUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import app.model.ChannelSwitchRestriction
import app.model.PlayableStream
import app.model.RemoteConfig
import app.model.Settings2
import app.model.User
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.languagepreferences.GetFrameRateForChannel
import pl.wp.qualano.languagepreferences.service.FrameRate
import pl.wp.qualano.usecase.ServerDateCheckUseCase
import pl.wp.qualano.usecase.chat.ObservePeriodicallyUpdatedCurrentChannelChatRoom
import pl.wp.qualano.usecase.multiroom.SaveActiveStream
import pl.wp.qualano.usecase.root.IsChannelPlayableUnderRootPolicy
import pl.wp.qualano.usecase.vod.EnsureGalverexHttpSessionIsActive
import pl.wp.qualano.viper.androidtv._util.usecase.AtvVodPlaybackUseCase
import app.streamtoken.HeartbeatScheduler
import app.streamtoken.StreamCloser
import app.welletia.ChannelSwitchRestrictionUseCase

/**
 * Implementation of Interactor class for Player.
 */
internal class PlayerInteractor(
    private val streamRepository: Repository<PlayableStream.TvStream>,
    private val streamSpecificationFactory: StreamForChannelIdSpecification.Factory,
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification,
    private val localUserRepository: Repository<User>,
    private val localUserDetailsSpecification: UserDetailsSpecification,
    private val remoteConfigProvider: RemoteConfigSource,
    private val channelsRepository: Repository<Channel>,
    private val channelForIdSpecificationFactory: ChannelForIdSpecification.Factory,
    private val loadEldaLia: EldaLiaQuery,
    private val getAndUpdateChannelSwitchRestrictionFromRemoteConfig: ChannelSwitchRestrictionUseCase,
    private val getQueryParameter: UrlParamReader,
    private val validateUserDate: ServerDateCheckUseCase,
    private val getStreamVod: AtvVodPlaybackUseCase,
    private val cookieJar: ClearableCookieJar,
    private val fetchChannel: ChannelLookup,
    private val addFavourites: AddFavoriteChannelsUseCase,
    private val removeFavourites: DeleteFavoriteChannelsUseCase,
    private val closeActiveStreamUseCase: StreamCloser,
    private val saveActiveStreamUseCase: SaveActiveStream,
    private val sendHeartbeatPeriodically: HeartbeatScheduler,
    private val currentChannelSink: ItemConsumer<Optional<Channel>>,
    private val observePeriodicallyUpdatedCurrentChannelChatRoom: ObservePeriodicallyUpdatedCurrentChannelChatRoom,
    private val ensureHttpSessionIsActiveUseCase: EnsureGalverexHttpSessionIsActive,
    private val getFrameRateForChannel: GetFrameRateForChannel,
    private val isChannelPlayableWithRootPolicy: IsChannelPlayableUnderRootPolicy
) : BaseInteractor(), PlayerRepository {

    override fun startVodStream(
        vod: GalverexVod,
        initialPlaybackPosition: Long?,
        preferredAudioLanguage: String?,
        forceSd: Boolean
    ): Single<PlayableStream.VodStream> =
        getStreamVod.createPlaybackData(vod, initialPlaybackPosition, preferredAudioLanguage, forceSd)

    override fun startLiveStream(channel: Channel): Completable {
        // Reads the stored settings and writes back a copy with only recentlyWatchedChannelId
        // replaced. flatMapCompletable runs one update for each Settings2 the query emits, and the
        // Completable finishes once all of them have.
        return firstSettings.flatMapCompletable {
            settingsRepository.update(it.copy(recentlyWatchedChannelId = channel.id))
        }
    }

    override fun observeStreamErrors() = observePeriodicallyUpdatedCurrentChannelChatRoom.observeChatRoomIds()

    override fun fetchChannel(channelId: String): Single<Channel> {
        // singleOrError fails with NoSuchElementException if the query emits nothing and with
        // IllegalArgumentException if it emits more than one channel.
        return channelsRepository.first(channelForIdSpecificationFactory.create(channelId)).singleOrError()
    }

    // Resolves the channel through ChannelLookup rather than channelsRepository, so it can behave
    // differently from fetchChannel(channelId).
    override fun loadChannel(channelId: String): Single<Channel> = fetchChannel.findChannelById(channelId)

    override fun startLiveStreamAtFrameRate(channel: Channel, frameRate: FrameRate): Single<PlayableStream.TvStream> {
        // Only an AdjustableFrameRate passes a frame rate into the query, taken from
        // currentLevel.fps; for example, a level of 50 fps yields create(channel, 50), and any
        // other FrameRate yields create(channel, null). The stream is then copied so it carries
        // the given channel and frameRate.
        return streamRepository.first(
            streamSpecificationFactory.create(
                channel,
                if (frameRate is FrameRate.AdjustableFrameRate) frameRate.currentLevel.fps else null
            )
        )
            .map { it.copy(channel = channel, frameRate = frameRate) }
            .singleOrError()
    }

    // The suspending check starts only on subscription; the Completable completes when
    // ensureActive returns and errors if it throws.
    override fun ensureHttpSessionIsActive(): Completable =
        rxCompletable { ensureHttpSessionIsActiveUseCase.ensureActive() }

    override fun observeStreamConfig(): Observable<User> {
        return localUserRepository.first(localUserDetailsSpecification)
    }

    override fun observeParentalLock(): Single<Boolean> {
        // Flattens each emitted list into single items, and any emits true at the first item with
        // payment parameters. It emits false only after the source completes without such an item,
        // including when every list is empty.
        return loadEldaLia().flatMapIterable { it }.any { it.hasPaymentParameters() }
    }

    override fun observeFrameRate(channel: Channel) = getFrameRateForChannel(channel)

    override fun loadPlayerConfig(): Single<RemoteConfig> = remoteConfigProvider.getRemoteConfig()

    // Returns the UrlParamReader itself, not a value read from it, so the caller performs the
    // lookup.
    override fun getPlayerSettings() = getQueryParameter

    // Passes the url and interval straight to the heartbeat scheduler; the interval is in seconds.
    override fun sendAdBeacon(url: String, intervalInSeconds: Int): Completable {
        return sendHeartbeatPeriodically.startHeartbeat(url, intervalInSeconds)
    }

    override fun getStreamSession(): Single<ChannelSwitchRestriction> {
        return getAndUpdateChannelSwitchRestrictionFromRemoteConfig.observeSwitchRestrictions()
    }

    override fun releaseStream(): Completable = closeActiveStreamUseCase.closeActiveStream()

    // Completes or fails with the server date check; it performs no other work.
    override fun clearSession(): Completable {
        return validateUserDate.checkServerDate()
    }

    // fromAction defers clearing until subscription, so the cookies are cleared again on every
    // subscription.
    override fun clearCache(): Completable {
        return Completable.fromAction { cookieJar.clear() }
    }

    // Runs the suspending policy check on subscription and emits its Boolean result.
    override fun isChannelPlayableUnderRootPolicy(channelId: String): Single<Boolean> =
        rxSingle { isChannelPlayableWithRootPolicy(channelId) }

    // Wraps the single channel in a one-element list for the batch use case.
    override fun addToFavourites(channel: Channel): Completable {
        return addFavourites.addFavoriteChannels(listOf(channel))
    }

    override fun removeFromFavourites(channel: Channel): Completable {
        return removeFavourites.deleteFavoriteChannels(listOf(channel))
    }

    // A null channel is sent as Optional.absent(), so the sink always receives a non-null value.
    override fun saveLastChannel(channel: Channel?) = currentChannelSink.onNext(Optional.fromNullable(channel))

    override fun reportPlaybackStart(stream: PlayableStream): Completable =
        saveActiveStreamUseCase.saveActiveStream(stream)

    // Builds a new query on every access instead of caching one stream, so each caller reads the
    // settings anew.
    private val firstSettings get() = settingsRepository.first(settingsSpecification)
}
