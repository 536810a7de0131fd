/*
 * Adapts a WPPlayer and a set of Android views into the PlayerViewDelegate interface, turning
 * player callbacks into Rx streams and presenter calls into view and player actions. bindViews
 * must run first, because most methods touch lateinit views and initPlayerListeners hands
 * wpPlayerView to the player. After that, initPlayerListeners feeds the private PublishSubjects
 * that back the public shared observables. The listeners also keep the mutable playerState,
 * isPlayingAd and clipType fields current. playStream and stop keep the stream field in step with
 * what was last loaded.
 */
package pl.wp.qualano.viper.player.view.util.delegate

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import api.ApiException
import cast.CastEvent
import controller.PlayerController
import event.ConsumedEvent
import ext.ToastUtils
import ext.clicks
import ext.getErrorMessage
import ext.handleError
import ext.hide
import ext.isDisplayed
import ext.isTv
import ext.show
import ext.toDvrTime
import ext.visibleIf
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import media.PlaybackOptions
import playback.PlayedStream
import playback.PlayerState
import playerdata.PlayerRequest
import playerdata.QoeData
import playerview.PlayerViewDelegate
import pl.qualano.R
import pl.wp.player.ManifestException
import pl.wp.player.PlayerEventType
import pl.wp.player.WPPlayerException
import pl.wp.player.entity.ClipType
import pl.wp.player.entity.InitializationType
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.state.StateName
import pl.wp.player.view.WPPlayerView
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.event.PrerollEvent
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.exception.PlayerException
import pl.wp.qualano.util.hasManifestException
import pl.wp.qualano.util.toUnitObservable
import resources.ViewIds
import time.TimeFormatter
import wpplayer.ExoPlayerEvent
import wpplayer.JingleUrls
import wpplayer.PlayerEvent
import wpplayer.PlayerEventListener
import wpplayer.WPPlayer

/**
 * wpPlayer is used directly by almost every method, while playerPresenter is only held here for
 * the interface.
 */
class PlayerViewDelegateImpl(override val wpPlayer: WPPlayer, override val playerPresenter: ConsumedEvent<Any>) : PlayerViewDelegate {
    /**
     * Exposed as a subject so callers can push zap events themselves; zapChannelEvents is the read
     * side.
     */
    override val zapChannelSubject: PublishSubject<ZapChannelEvent> = PublishSubject.create()
    override val screenVisibilitySubject: PublishSubject<ScreenVisibilityEvent> = PublishSubject.create()

    /**
     * The private subjects are written only from listeners and playStream. PublishSubject replays
     * nothing, so a subscriber that joins late misses earlier emissions.
     */
    private val playerExceptionSubject = PublishSubject.create<PlayerException>()
    private val manifestExceptionSubject = PublishSubject.create<ManifestException>()
    private val fullScreenSubject = PublishSubject.create<FullScreenState>()
    private val prerollSubject = PublishSubject.create<PrerollEvent>()
    private val playerStateSubject = PublishSubject.create<PlayerState>()
    private val streamSubject = PublishSubject.create<PlayedStream>()

    override val zapChannelEvents: Observable<ZapChannelEvent> = zapChannelSubject.share()
    override val playerExceptions: Observable<PlayerException> = playerExceptionSubject.share()
    override val manifestExceptions: Observable<ManifestException> = manifestExceptionSubject.share()
    override val fullScreenEvents: Observable<FullScreenState> = fullScreenSubject.share()
    override val prerollEvents: Observable<PrerollEvent> = prerollSubject.share()
    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> = screenVisibilitySubject.share()
    override val playerStates: Observable<PlayerState> = playerStateSubject.share()
    override val streams: Observable<PlayedStream> = streamSubject.share()

    /**
     * Plain fields kept beside the subjects so callers can read the latest value synchronously.
     * They are updated only by the code paths that set them below.
     */
    override var playerState: PlayerState = PlayerState.Idle
    override var screenVisibilityEvent: ScreenVisibilityEvent = ScreenVisibilityEvent.INVISIBLE
    override var contentId: String? = null
    override var channel: Channel? = null
    override var stream: PlayedStream? = null
    override var isPlayingAd: Boolean = false
    override var clipType: ClipType? = null

    /**
     * The lateinit views are assigned only by bindViews. Any method that uses them before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var wpPlayerView: WPPlayerView
    private lateinit var guestCover: View
    private lateinit var btnLogin: View
    private lateinit var btnRegister: View
    private lateinit var raltaTo: View
    private lateinit var raltaToMsg: TextView
    private lateinit var raltaToTitle: TextView
    private lateinit var prerollAdBlockEndTimeInfo: TextView
    private lateinit var adBlockEndTimeInfo: TextView
    private lateinit var switchRestrictionBanner: View
    /**
     * These nullable views are optional layout parts. Every use goes through a safe call, so a
     * missing view turns the action into a no-op.
     */
    private var playerController: PlayerController? = null
    private var textPlayerState: TextView? = null
    private var playSelenium: View? = null
    private var pauseSelenium: View? = null
    private var startupRectangleButton: View? = null
    private var startupRectanglePremiumButton: View? = null
    private var loginBanner: View? = null
    private var registerBanner: View? = null

    /**
     * Each lazy stream is built once, on first read, and then cached.
     */
    override val retryClicks: Observable<Unit> by lazy { wpPlayer.retryClicks().toUnitObservable() }
    override val castEvents: Observable<CastEvent> by lazy { wpPlayer.castEvents() ?: Observable.empty() }
    override val playerEvents: Observable<PlayerEvent> by lazy { wpPlayer.playerEvents() }
    private val exoPlayerEvents: Observable<ExoPlayerEvent> by lazy { wpPlayer.exoPlayerEvents() }
    /**
     * Reading loginClicks or registerClicks before bindViews fails, because the lazy block
     * dereferences a lateinit button.
     */
    override val loginClicks: Observable<Unit> by lazy { btnLogin.clicks() }
    override val registerClicks: Observable<Unit> by lazy { btnRegister.clicks() }
    /**
     * If this is read before bindViews sets the button, the null falls back to Observable.empty(),
     * and that empty stream stays cached for the object's lifetime.
     */
    override val startupRectangleButtonClicks: Observable<Unit> by lazy { startupRectangleButton?.clicks() ?: Observable.empty() }
    override val startupRectanglePremiumButtonClicks: Observable<Unit> by lazy { startupRectanglePremiumButton?.clicks() ?: Observable.empty() }
    /**
     * These stay null when read before bindSeleniumViews, and the cached null is kept from then
     * on.
     */
    override val playPlayerSelenium: Observable<Unit>? by lazy { playSelenium?.clicks() }
    override val pausePlayerSelenium: Observable<Unit>? by lazy { pauseSelenium?.clicks() }
    /**
     * The button is looked up inside the banner at first read. If no view with that id exists, the
     * result is an empty stream. share() lets several subscribers use one click listener.
     */
    override val selectPackageClicks: Observable<Unit> by lazy {
        switchRestrictionBanner.findViewById<Button>(ViewIds.selectPackageButton)
            ?.clicks()
            ?.share()
            ?: Observable.empty()
    }

    override fun showCastSessionFailure() {
        ToastUtils.showToast(context, R.string.cast_session_failure, 1)
    }

    /**
     * Ignored while the player is still NOT_INITIALIZED; play and pause use the same guard.
     */
    override fun setFullScreen(newState: FullScreenState) {
        if (isInitialized(wpPlayer)) {
            wpPlayer.requestFullScreen(newState)
        }
    }

    /**
     * The counter colour depends on the count: 0 is red, 1 to 9 is yellow, and anything else,
     * including 10 and above or a negative count, is white. For example, 5 is shown in yellow as
     * the text "5".
     */
    override fun updatePackageBanner(switchPackageCount: Int) {
        val colorRes = when {
            switchPackageCount == 0 -> R.color.select_package_banner_counter_red
            switchPackageCount in 1..9 -> R.color.select_package_banner_counter_yellow
            else -> R.color.select_package_banner_counter_white
        }

        // The number is wrapped in a coloured span so only the digits take the colour. This
        // findViewById has no null fallback, unlike selectPackageClicks.
        switchRestrictionBanner.findViewById<TextSwitcher>(ViewIds.switchCounter)
            .setText(buildSpannedString {
                color(ContextCompat.getColor(context, colorRes)) { append(switchPackageCount.toString()) }
            })
    }

    /**
     * The price is passed in cents and converted to a Float before formatting. For example, 1999
     * becomes 19.99. The banner is shown as a side effect.
     */
    override fun updateSwitchInformation(localePriceInCents: Long) {
        val localePriceInZlotys = localePriceInCents.toFloat() / 100

        switchRestrictionBanner.findViewById<TextView>(ViewIds.switchInformationText)
                .text = context.getString(R.string.select_package_subtitle_with_price, localePriceInZlotys)

        switchRestrictionBanner.show()
    }

    /**
     * Replaces whatever price text updateSwitchInformation wrote with the plain prefix string.
     */
    fun updateSubtitlePrefix() {
        switchRestrictionBanner.findViewById<TextView>(ViewIds.switchInformationText)
                .text = context.getString(R.string.select_package_subtitle_prefix)
    }

    override fun isGuestCoverVisible() = guestCover.isDisplayed()

    override fun isTvDevice() = context.isTv()

    override fun hideBanner() {
        wpPlayer.hideBanner()
    }

    override fun showLoginBanner() {
        loginBanner?.show()
    }

    override fun hideLoginBanner() {
        loginBanner?.hide()
    }

    override fun showRegisterBanner() {
        registerBanner?.show()
    }

    override fun hideRegisterBanner() {
        registerBanner?.hide()
    }

    override fun handleError(error: Throwable) {
        error.handleError(context)
    }

    /**
     * Swaps the player area for the error screen. The title always shows getErrorMessage. The
     * secondary message appears only when the error is an ApiException whose message is non-blank.
     */
    override fun showRaltaTo(error: Throwable) {
        wpPlayerView.hide()
        prerollAdBlockEndTimeInfo.hide()
        playerController?.show(false)
        raltaTo.show()
        raltaToTitle.show()
        raltaToTitle.text = error.getErrorMessage(context)

        // For any other error type this is null, so the old message text is left in place but
        // hidden by the visibleIf below.
        val apiErrorMsg = (error as? ApiException)?.getErrorMsg(context)
        if (apiErrorMsg != null) {
            raltaToMsg.text = apiErrorMsg
        }
        raltaToMsg.visibleIf(!apiErrorMsg.isNullOrBlank())
    }

    override fun hideRaltaTo() {
        raltaTo.hide()
    }

    /**
     * Hides playback and shows the guest cover. Focus moves to the register button, which matters
     * for D-pad navigation on TV.
     */
    override fun resetToRegister() {
        wpPlayerView.hide()
        prerollAdBlockEndTimeInfo.hide()
        playerController?.show(false)
        guestCover.show()
        btnRegister.requestFocus()
    }

    override fun isLive() = wpPlayer.isLive

    override fun showVideo() {
        wpPlayerView.show()
    }

    override fun hideVideo() {
        wpPlayerView.hide()
    }

    /**
     * Unlike showVideo, this also calls show on the player itself, not only on its view.
     */
    override fun showPlayer() {
        wpPlayerView.show()
        wpPlayer.show()
    }

    override fun hidePlayer() {
        wpPlayer.hide()
    }

    /**
     * Clears every overlay that can cover the video before loading, so a stream started from the
     * error or guest screen becomes visible.
     */
    override fun playStream(stream: PlayedStream) {
        prerollAdBlockEndTimeInfo.hide()
        guestCover.hide()
        raltaTo.hide()

        wpPlayerView.show()

        // The branch is chosen by stream type. Live streams take a URL rewritten by withDvr and
        // use channel fields that may be null. Vod streams use their own id as a string, title and
        // image.
        when (stream) {
            is PlayedStream.Live -> {
                wpPlayer.load(
                    PlayerRequest(
                        withDvr(stream.url, stream.dvrTime),
                        false,
                        PlaybackOptions(stream.channel?.wpId, stream.channel?.name, imageUrl = stream.channel?.imageUrl),
                        streamKey = stream.streamKey,
                        dvrTime = stream.dvrTime
                    )
                )
            }
            is PlayedStream.Vod -> {
                wpPlayer.load(
                    PlayerRequest(
                        stream.url,
                        false,
                        PlaybackOptions(stream.id.toString(), stream.title, imageUrl = stream.imageUrl),
                        streamKey = stream.streamKey
                    )
                )
            }
        }
        // The stream is stored and emitted only after load and play have been called, so
        // subscribers to streams see it once playback has been requested.
        wpPlayer.play()
        this.stream = stream
        streamSubject.onNext(stream)
    }

    // Appends the DVR offset as a query parameter when one is set.
    fun withDvr(url: String, dvrTime: Int): String =
        if (dvrTime != 0) {
            Uri.parse(url).buildUpon()
                .appendQueryParameter("dvr", dvrTime.toDvrTime().toString())
                .build()
                .toString()
        } else {
            url
        }

    override fun seekTo(currentStream: Long) {
        wpPlayer.seekTo(currentStream)
    }

    override fun seekToPosition(position: Long) {
        wpPlayer.seekToPosition(position)
    }

    override fun setPlaybackSpeed(playbackSpeed: Int) {
        wpPlayer.setPlaybackSpeed(playbackSpeed)
    }

    override fun play() {
        if (isInitialized(wpPlayer)) {
            wpPlayer.play()
        }
    }

    override fun clearPlayerController() {
        playerController = null
    }

    override fun sendQoe(qoeData: QoeData) {
        wpPlayer.qoe(qoeData, wpPlayerView)
    }

    /**
     * Passes the URL straight to the player's preload and returns its result untouched.
     */
    override fun preloadStream(url: String): g9.a_2 = wpPlayer.preload(url)

    /**
     * Loads a jingle request in place of a stream. Unlike playStream, it leaves the preroll time
     * label as it is and does not update the stream field or emit on streams.
     */
    override fun showJingle(initializationType: InitializationType, nextStreamId: Int) {
        guestCover.hide()
        raltaTo.hide()
        playerController?.show(false)

        wpPlayerView.show()

        wpPlayer.load(
            PlayerRequest(
                isJingle = true,
                jingleUrls = JingleUrls(
                    "https://media.example/player/jingle-start.webm",
                    "https://media.example/player/jingle-stop.webm"
                ),
                initializationType = initializationType,
                nextStreamId = nextStreamId
            )
        )

        wpPlayer.play()
    }

    override fun pausePlayerController() {
        wpPlayer.pauseController()
    }

    /**
     * The remaining time is formatted with an "mm:ss" pattern into a localized string, and the
     * label is made visible on every update. hideAdBlockEndTime is the only thing that hides it
     * again.
     */
    override fun updateAdBlockEndTime(timeRemaining: Long) {
        adBlockEndTimeInfo.run {
            text = context.getString(R.string.advert_remaining_time, TimeFormatter.forPattern("mm:ss").format(timeRemaining))
            show()
        }
    }

    /**
     * Same as updateAdBlockEndTime, but for the preroll label and string.
     */
    override fun updatePrerollAdBlockTime(timeRemaining: Long) {
        prerollAdBlockEndTimeInfo.run {
            text = context.getString(R.string.preroll_advert_remaining_time, TimeFormatter.forPattern("mm:ss").format(timeRemaining))
            show()
        }
    }

    override fun hideAdBlockEndTime() {
        adBlockEndTimeInfo.hide()
    }

    override fun hidePrerollAdBlockEndTime() {
        prerollAdBlockEndTimeInfo.hide()
    }

    override fun setPlayerVolume(volume: Int) {
        wpPlayer.setVolume(volume)
    }

    /**
     * The checks below read the player's state on each call and cache nothing.
     */
    override fun isPlaybackActive() = wpPlayer.playbackState.isPlaying

    override fun isPlayerReady() = wpPlayer.isReady

    override fun isPlayerActive() = wpPlayer.isActive

    override fun isPaused() = isPlayerPaused(wpPlayer)

    override fun isPlayerInitialized() = isInitialized(wpPlayer)

    /**
     * Any state other than NOT_INITIALIZED counts as initialized, including paused and error
     * states.
     */
    fun isInitialized(player: WPPlayer) = player.stateName != StateName.NOT_INITIALIZED

    fun isPlayerPaused(player: WPPlayer) = player.stateName == StateName.PAUSED

    override fun setAdPlaying(isPlaying: Boolean) {
        wpPlayer.setAdPlaying(isPlaying)
    }

    override fun retryPlayback() {
        wpPlayer.retry()
    }

    override fun restartPlayer() {
        wpPlayer.restart()
    }

    override fun onBackPressed() {
        wpPlayer.onBackPressed()
    }

    override fun pause() {
        if (isInitialized(wpPlayer)) {
            wpPlayer.pause()
        }
    }

    /**
     * Clears the stored stream but emits nothing on streams, so subscribers keep the last emitted
     * value.
     */
    override fun stop() {
        wpPlayer.stop()
        stream = null
    }

    override fun showChannelToast(channel: Channel) {
        ToastUtils.showTextToast(context, channel.name, 1)
    }

    override fun setLoginCodeState(state: String) {
        textPlayerState?.text = state
    }

    /**
     * The subtitle is reset to the prefix before showing, so any earlier price text is replaced.
     */
    override fun showSwitchRestrictionBanner() {
        updateSubtitlePrefix()
        switchRestrictionBanner.show()
    }

    override fun hideSwitchRestrictionBanner() {
        switchRestrictionBanner.hide()
    }

    /**
     * Must run after bindViews, because the full-screen listener is registered against
     * wpPlayerView.
     */
    override fun initPlayerListeners() {
        val player = wpPlayer
        // Any player error clears isPlayingAd. Errors carrying a manifest exception are cast to
        // ManifestException and sent to manifestExceptions. All other errors are wrapped in
        // PlayerException.
        player.setErrorListener(object : WPPlayer.ErrorListener {
            override fun onError(error: WPPlayerException) {
                isPlayingAd = false
                when (error.hasManifestException()) {
                    true -> manifestExceptionSubject.onNext(error as ManifestException)
                    false -> playerExceptionSubject.onNext(PlayerException(error))
                }
            }
        })
        player.setFullScreenListener(wpPlayerView, object : WPPlayer.FullScreenListener {
            override fun onFullScreenOff() {
                fullScreenSubject.onNext(FullScreenState.OFF)
            }

            override fun onFullScreenOn() {
                fullScreenSubject.onNext(FullScreenState.ON)
            }
        })
        player.addPlayerEventListener(object : PlayerEventListener {
            // clipType is overwritten on every event, even those the when below ignores.
            override fun onPlayerEvent(playerEvent: PlayerEvent) {
                clipType = playerEvent.clipType
                when (playerEvent.type) {
                    // Error is both stored and emitted. isPlayingAd is cleared only when the
                    // failing clip was an ad.
                    PlayerEventType.PLAYER_ERROR -> {
                        val errorState = PlayerState.Error
                        playerState = errorState
                        playerStateSubject.onNext(errorState)
                        if (playerEvent.isAd) {
                            isPlayingAd = false
                        }
                    }
                    // Finished is emitted but not stored, so the playerState field keeps its
                    // previous value.
                    PlayerEventType.PLAYING_ALL_FINISHED -> {
                        playerStateSubject.onNext(PlayerState.Finished(playerEvent.clipInfo))
                        if (playerEvent.isAd) {
                            isPlayingAd = false
                        }
                    }
                    // Each source start sets isPlayingAd from the event and emits Initializing
                    // without storing it. It also emits PREROLL_STARTED for an ad or
                    // PREROLL_FINISHED otherwise, so preroll subscribers see a finish at the start
                    // of every non-ad source.
                    PlayerEventType.VIDEO_SOURCE_INITIALIZING_STARTED -> {
                        isPlayingAd = playerEvent.isAd
                        playerStateSubject.onNext(PlayerState.Initializing)
                        if (isPlayingAd) {
                            prerollSubject.onNext(PrerollEvent.PREROLL_STARTED)
                        } else {
                            prerollSubject.onNext(PrerollEvent.PREROLL_FINISHED)
                        }
                    }
                    // A missing clipIndex is stored as 0. The new state is saved before it is
                    // emitted, so subscribers reading playerState see the same value.
                    PlayerEventType.PLAYING_STARTED -> {
                        playerState = PlayerState.Playing(
                            playerEvent.isAd,
                            playerEvent.clipType,
                            playerEvent.clipIndex ?: 0,
                            playerEvent.clipTitle,
                            playerEvent.advertInfo,
                            playerEvent.clipSource
                        )
                        playerStateSubject.onNext(playerState)
                    }
                    PlayerEventType.PLAYING_PAUSED -> {
                        playerState = PlayerState.Paused
                        playerStateSubject.onNext(playerState)
                    }
                    else -> Unit
                }
            }
        })
    }

    /**
     * Stores every view reference and contentId. Nothing is subscribed here; lazy click streams
     * read these fields only when first accessed.
     */
    override fun bindViews(
        context: Context,
        wpPlayerView: WPPlayerView,
        guestCover: View,
        raltaTo: View,
        loginBanner: View?,
        registerBanner: View?,
        raltaToMsg: TextView,
        raltaToTitle: TextView,
        btnLogin: View,
        btnRegister: View,
        startupRectangleButton: View?,
        startupRectanglePremiumButton: View?,
        contentId: String?,
        prerollAdBlockEndTimeInfo: TextView,
        adBlockEndTimeInfo: TextView,
        playerController: PlayerController?,
        switchRestrictionBanner: View) {

        this.context = context

        this.wpPlayerView = wpPlayerView
        this.guestCover = guestCover
        this.raltaTo = raltaTo
        this.loginBanner = loginBanner
        this.registerBanner = registerBanner
        this.raltaToMsg = raltaToMsg
        this.raltaToTitle = raltaToTitle
        this.btnLogin = btnLogin
        this.btnRegister = btnRegister
        this.contentId = contentId
        this.prerollAdBlockEndTimeInfo = prerollAdBlockEndTimeInfo
        this.adBlockEndTimeInfo = adBlockEndTimeInfo
        this.playerController = playerController

        this.startupRectangleButton = startupRectangleButton
        this.startupRectanglePremiumButton = startupRectanglePremiumButton
        this.switchRestrictionBanner = switchRestrictionBanner
    }

    /**
     * Optional binding for the test-automation views. Without it, setLoginCodeState does nothing
     * and the selenium click streams stay null.
     */
    override fun bindSeleniumViews(textPlayerState: TextView, playSelenium: View, pauseSelenium: View) {
        this.textPlayerState = textPlayerState
        this.playSelenium = playSelenium
        this.pauseSelenium = pauseSelenium
    }

}
