package pl.wp.qualano.viper.player

import app.core.ItemConsumer
import app.core.handleError
import app.core.presenterSingle
import app.core.presenterSingleOrError
import app.events3.ChannelSelection
import app.model.PlayableStream
import app.model.PlayerState2
import app.model.User
import app.model.ChannelSwitchRestriction
import base.BasePresenter
import com.google.common.base.Optional
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.wp.player.entity.InitializationType
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.exception.ChannelNotSubscribedException
import pl.wp.qualano.exception.MultiroomLimitExceededException
import pl.wp.qualano.usecase.bookmarks.VodBookmarkSync
import pl.wp.qualano.viper.channel_list.ChannelListPresenter
import qualano.guest.GuestPresenter
import vod.playback.VodPlaybackPresenter

/**
 * The player found on the presenter bus: other screens hand it channel selections and playback
 * commands, which it passes to the attached player view. With no view attached they do nothing.
 * A selected channel's stream is asked of the server (a guest's through the guest presenter) and handed to the player; a channel the user
 * has no access to gives the not-subscribed error, and the server's stream limit its dialog; a user
 * who watches with ads sees the preroll block before the channel. The
 * channel played is saved as the current one (the live chat follows its room). A requested VOD's
 * stream comes from the player's interactor; when a VOD stops, its position is saved as its bookmark.
 * The player's favourite button adds the channel played to the user's favourites or removes it.
 */
class PlayerPresenter(
    private val streamRepository: Repository<PlayableStream.TvStream>,
    private val streamSpecificationFactory: StreamForChannelIdSpecification.Factory,
    routing: PlayerView2?,
    private val currentChannelSink: ItemConsumer<Optional<Channel>>,
    private val playerInteractor: PlayerRepository,
    private val vodBookmarks: dagger.Lazy<VodBookmarkSync>
) : BasePresenter<PlayerControl, Repository<PlayableStream.TvStream>, PlayerView2?>(streamRepository, routing) {

    /**
     * The attached player subscribes to its engine (errors, states, full screen) before it is handed anything.
     */
    override fun attachView(view: PlayerControl) {
        super.attachView(view)
        view.subscribeToEvents()
        addDisposable(view.observeFavouriteClicks().subscribe { view.channel?.let(::toggleFavourite) })
    }

    /**
     * A selected channel (manual or automatic) is played; clearing the selection stops playback.
     */
    fun handlePlaybackEvent(selection: ChannelSelection) {
        when (selection) {
            is ChannelSelection.Selected -> playChannel(selection.channel,
                if (selection is ChannelSelection.Selected.Auto) InitializationType.AUTO else InitializationType.MANUAL)
            ChannelSelection.Unselected -> {
                view?.stop()
                currentChannelSink.onNext(Optional.absent())
            }
        }
    }

    private fun playChannel(channel: Channel, initializationType: InitializationType = InitializationType.AUTO) {
        val player = view ?: return
        if (channel.isUnsubscribed()) {
            player.showError(ChannelNotSubscribedException(channel))
            return
        }
        player.onChannelChanged(channel)
        currentChannelSink.onNext(Optional.of(channel))
        addDisposable(
            countSwitch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.updatePackageBanner(it.remainingSwitches); view?.showSwitchRestrictionBanner() }, { view?.showError(it) })
        )
        addDisposable(
            streamFor(channel)
                .map { it.copy(channel = channel) }
                .zipWith(playbackMode(initializationType).toMaybe()) { stream, mode -> stream to mode }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // The favourite button is a view: set on the main thread (a TV card hands its channel over on an io thread).
                .subscribe({ (stream, mode) -> view?.run { setFavourite(channel.hasFavourite()); play(stream, mode) } }, { showStreamError(channel, it) })
        )
    }

    /**
     * A guest's stream is the guest presenter's (the guest endpoint), which stops it when the channel's
     * guest time has passed; a channel locked for guests, or whose guest time is over, gives none.
     */
    private fun streamFor(channel: Channel): Maybe<PlayableStream.TvStream> =
        playerInteractor.observeStreamConfig().first(User()).flatMapMaybe { user ->
            if (!user.isGuest) streamRepository.first(streamSpecificationFactory.create(channel)).singleOrError().toMaybe()
            else presenterSingleOrError(GuestPresenter::class.java).flatMapMaybe { guest ->
                guest.observeStreamForChannel(channel).doOnSuccess { guest.scheduleStreamTimeout(channel) }
            }
        }

    /**
     * A switch of a user restricted by the remote config's switch restriction (any user but a
     * premium one) is counted: the interactor gives the restriction with the switches left.
     */
    private fun countSwitch(): Maybe<ChannelSwitchRestriction> =
        playerInteractor.loadPlayerConfig().zipWith(playerInteractor.observeStreamConfig().first(User())) { config, user ->
            config.switchRestriction.enabled && !user.isPremium
        }
            .filter { it }
            .flatMapSingleElement { playerInteractor.getStreamSession() }

    /**
     * A guest's channel starts with the remote config's preroll block, a freemium user's with the
     * freemium block where that is enabled (else the guest's); a premium user, or a block of no
     * length, plays without ads. The block's rekid is the user type's.
     */
    private fun playbackMode(initializationType: InitializationType): Single<Pair<PlaybackMode, Int>> =
        playerInteractor.loadPlayerConfig().zipWith(playerInteractor.observeStreamConfig().first(User())) { config, user ->
            val duration = when {
                user.isPremium -> 0
                user.isFreemium && config.freemiumPrerollBlockDurationEnabled -> config.freemiumPrerollBlockDurationInSeconds
                else -> config.guestPrerollBlockDurationInSeconds.toInt()
            }
            val rekid = if (user.isGuest) config.prerollRekidForGuestUser else config.prerollRekidForFreemiumUser
            (if (duration > 0) PlaybackMode.WithAds(duration, initializationType) else PlaybackMode.WithoutAds) to rekid
        }

    /**
     * With ads, the player first plays the ad block (from the ad server); the channel's stream
     * follows once the block has finished or failed.
     */
    private fun PlayerControl.play(stream: PlayableStream.TvStream, mode: Pair<PlaybackMode, Int>) {
        val ads = mode.first as? PlaybackMode.WithAds ?: return setStream(stream)
        addDisposable(
            playerStateEvents.filter { it == PlayerState2.Finished || it == PlayerState2.Idle }
                .firstElement()
                .subscribe { view?.setStream(stream) }
        )
        prepareRekid(mode.second)
        initializePlayer(ads.initializationType, ads.adBlockDuration)
    }

    /**
     * The stream-limit dialog comes from the routing (PlayerPresenter2): a presenter given none shows
     * the error in the player.
     */
    private fun showStreamError(channel: Channel, error: Throwable) {
        if (error is MultiroomLimitExceededException) {
            routing?.showMultiroomLimitExceeded(channel.id, error)
                ?: view?.showError(error)
        } else {
            view?.showError(error)
        }
    }

    /**
     * A guest is told that favourites need an account (the routing's message).
     */
    private fun toggleFavourite(channel: Channel) {
        addDisposable(
            playerInteractor.observeStreamConfig().firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user -> if (user.isGuest) routing?.showGuestMessage() else changeFavourite(channel) }, { it.handleError() })
        )
    }

    /**
     * The channel's favourite state is changed on the server; the player's button and the channel
     * list then show the channel as the server gives it back.
     */
    private fun changeFavourite(channel: Channel) {
        val change = if (channel.hasFavourite()) playerInteractor.removeFromFavourites(channel) else playerInteractor.addToFavourites(channel)
        addDisposable(
            change.andThen(playerInteractor.loadChannel(channel.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ changed ->
                    if (view?.channel?.id == changed.id) {
                        view?.onChannelChanged(changed)
                        view?.setFavourite(changed.hasFavourite())
                    }
                    addDisposable(presenterSingleOrError(ChannelListPresenter::class.java).subscribe({ it.refreshChannelList() }, { it.handleError() }))
                }, { it.handleError() })
        )
    }

    /**
     * A VOD chosen on the playback screen: its stream (from its bookmark, when it has one) is
     * handed to the player; a VOD the server does not let the user play gives its error.
     */
    fun requestVodPlayback(vod: GalverexVod, forceSd: Boolean) = playVod(PlayVodStreamEvent(vod = vod, forceSd = forceSd))

    // The VOD last handed to the player, which a change of its audio language plays again.
    private var vodEvent: PlayVodStreamEvent? = null

    private fun playVod(event: PlayVodStreamEvent) {
        vodEvent = event
        addDisposable(
            playerInteractor.startVodStream(event.vod, event.initialPlaybackPosition, event.preferredAudioLanguage, event.forceSd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ stream ->
                    // The VOD's video session is kept alive by the TV main screen's VOD session presenter (a phone has none).
                    stream.galverexConfigSource?.let { source ->
                        addDisposable(presenterSingle(VodPlaybackPresenter::class.java).subscribe({ it.submitConfigSource(source) }, { it.handleError() }))
                    }
                    view?.setStream(stream)
                }, { view?.showError(it) })
        )
    }

    /**
     * An audio language the playing VOD's stream lacks (the language sheet's choice): the VOD's stream
     * in that language is asked again and plays on from where it is.
     */
    fun setPreferredAudioLanguage(language: String) {
        val event = vodEvent?.takeIf { view?.currentStream is PlayableStream.VodStream } ?: return
        playVod(event.copy(preferredAudioLanguage = language, initialPlaybackPosition = view?.playbackPosition))
    }

    /**
     * A zap asked from outside the player's screen (the player notification's next and previous)
     * goes where the screen's own swipes go.
     */
    fun postZapEvent(event: ZapChannelEvent) {
        (view as? app.player.view.PlayerViewDelegate)?.zapChannelEvents?.onNext(event)
    }

    /**
     * The position of a playing VOD is saved before the player stops and forgets it.
     */
    private fun syncVodBookmark() {
        (view?.currentStream as? PlayableStream.VodStream)?.let { vodBookmarks.get().syncBookmark(it.id) }
    }

    fun isPlayingAd(): Boolean = view?.isPlayingAd() ?: false

    fun setFullScreenState(state: FullScreenState) {
        view?.setFullScreenState(state)
    }

    fun play() {
        view?.play()
    }

    fun pause() {
        view?.pause()
    }

    fun notifyStop() {
        syncVodBookmark()
        view?.stop()
    }

    /**
     * Playback is left for good: the player is released, not only stopped.
     */
    fun notifyClose() {
        syncVodBookmark()
        view?.releasePlayer()
    }

    fun notifyReset() {
        view?.resetPlayer()
    }

    fun stopAfterLongIdle() {
        view?.stop()
    }

    /**
     * Starts the current channel again (after its stream was closed or a cast session started);
     * nothing happens when no live channel is playing.
     */
    fun emitRefresh() {
        view?.channel?.let(::playChannel)
    }

    fun refreshPlayer() = emitRefresh()

    /**
     * The stream limit dialog stops the player before the live chat opens; playback restarts
     * only on a later refresh.
     */
    fun notifyRestart() {
        view?.stop()
    }

    /**
     * The stream limit dialog pauses the player while the active streams are shown.
     */
    fun notifyPlaybackRestarted() {
        view?.pause()
    }
}
