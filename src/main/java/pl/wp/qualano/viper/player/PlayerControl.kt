/*
 * Defines what a presenter can ask of a player view. It covers commands that prepare, start,
 * pause, stop, reset and release playback and handle ad breaks, queries about the current state,
 * and RxJava streams that report player, playback, seek, ad, full-screen, zap, favourite,
 * manifest, segment and error events. Because it extends MvpView, ErrorView and SwipeEventSource,
 * any implementation fills those roles too. Two of its properties are PublishSubjects rather than
 * read-only Observables, so callers can push events into them as well as listen.
 */
package pl.wp.qualano.viper.player

import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import app.model.PlayableStream
import app.model.PlayerState2
import pl.wp.player.ManifestException
import pl.wp.player.PlayerEvent
import pl.wp.player.SegmentException
import pl.wp.player.entity.ClipType
import pl.wp.player.entity.InitializationType
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.exception.PlayerException
import app.playback.QoeData
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView
import views.SwipeEventSource
import io.reactivex.Completable
import io.reactivex.Observable

interface PlayerControl : MvpView, ErrorView, SwipeEventSource {

    val streamUrl: String?

    fun stopAdBreak()

    fun playChannel(data: Channel)

    /**
     * Takes the same two values as PlaybackMode.WithAds but in reverse order, with
     * initializationType first.
     */
    fun initializePlayer(initializationType: InitializationType, adBlockDuration: Int)

    fun hideLoading()

    fun updateRemainingTime(remainingTime: Long)

    /**
     * The switch restriction banner's count of the channel switches left.
     */
    fun updatePackageBanner(switchPackageCount: Int)

    fun showSwitchRestrictionBanner()

    fun play()

    fun stop()

    fun pause()

    val scope: CoroutineScope?

    fun onPlayerReady()

    fun onAdEnded()

    fun showAdOverlay()

    fun onPlaybackCompleted()

    fun onScreenVisibilityChanged(visibilityEvent: ScreenVisibilityEvent)

    fun showRetry()

    val screenVisibility: ScreenVisibilityEvent?

    fun prepareRekid(rekid: Int)

    fun setRekid(rekid: Int)

    fun onAdRemoved()

    fun reportError(error: Throwable)

    fun resumePlayback()

    fun preparePlayer()

    /**
     * The value is in milliseconds, as is the one for setTimeout.
     */
    fun setMidrollLoadingTime(midrollVideoAverageLoadingTimeInMillis: Long)

    fun isInitialized(): Boolean

    fun isCasting(): Boolean

    fun onStartPlayer()

    fun hidePlayer()

    fun showPlayer()

    fun setTimeout(timeoutInMillis: Long)

    fun isPlayingAd(): Boolean

    fun clearSubscriptions()

    fun resetPlayer()

    fun releasePlayer()

    fun subscribeToEvents()

    fun resetState()

    fun onPausePlayer()

    fun clearAdState()

    fun isSeeking(): Boolean

    fun isBuffering(): Boolean

    fun clearState()

    val playbackPosition: Long

    val channel: Channel?

    val currentStream: PlayableStream?

    fun setStream(stream: PlayableStream)

    fun loadAdUrl(url: String): Completable

    fun observePlayer(): Observable<PlayerEvent>

    /**
     * Typed Unit? unlike the other Unit streams, but RxJava 2 rejects null items, so subscribers
     * still receive non-null Unit values.
     */
    fun observeSeekEnd(): Observable<Unit?>

    fun observePlaybackEvents(): Observable<PlayableStream>

    fun observePlaybackEnd(): Observable<Unit>

    fun observePlaybackStarted(): Observable<Unit>

    fun observeAdBlockEnd(): Observable<Unit>

    fun observePlaybackReady(): Observable<Unit>

    fun observeFullScreenState(): Observable<FullScreenState>

    fun observeZapChannel(): Observable<ZapChannelEvent>

    /**
     * Clicks on the control panel's favourite button.
     */
    fun observeFavouriteClicks(): Observable<Unit>

    /**
     * Emits PlayerException, the type that isOutputProtectionError and isDrmError classify.
     */
    val errorEvents: Observable<PlayerException>

    /**
     * Being a PublishSubject, it lets holders emit as well as subscribe, and a subscriber sees
     * only events emitted after it subscribes; the same holds for playbackEndSubject.
     */
    val adStartSubject: PublishSubject<Unit?>

    val playbackEndSubject: PublishSubject<Unit?>

    val playerStateEvents: Observable<PlayerState2>

    fun onStreamEnded()

    fun isPaused(): Boolean

    fun isFullScreen(): Boolean

    fun setFullScreenState(newState: FullScreenState)

    /**
     * PlayerPresenterSubscribeToSetImaDescriptionUrl3 forwards each description URL to this
     * method.
     */
    fun setImaDescriptionUrl(descriptionUrl: String)

    fun setFavourite(isFavourite: Boolean)

    fun observeManifestErrors(): Observable<ManifestException>

    fun observeSegmentErrors(): Observable<SegmentException>

    fun updateAdTimer(remainingTime: Long)

    fun isLive(): Boolean

    fun showChannelInfo(channel: Channel)

    fun reportQoe(qoeData: QoeData)

    val clipType: ClipType

    /**
     * Accepts null, unlike playChannel and showChannelInfo.
     */
    fun onChannelChanged(channel: Channel?)
}
