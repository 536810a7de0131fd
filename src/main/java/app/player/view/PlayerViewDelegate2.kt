/*
 * Connects a PlayerController to the screen that hosts it. It forwards playback commands to the
 * controller, turns the controller's callbacks and event stream into Rx subjects that presenters
 * observe, and switches the player view against the covers, banners and timers laid over it. Views
 * arrive through delegatedInjectViews, which has to run before any method that touches them;
 * initPlayer comes after that, because attachView receives the injected WPPlayerView. The mutable
 * fields state, playingAd, clipType and currentStream are written by the event subscription in
 * initPlayer and by the load, stop and reset methods, and read back through the interface getters.
 */
package app.player.view

import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.media3.common.TrackSelectionParameters
import app.playback.ClipConfig
import app.playback.QoeData
import app.playback.Subtitles
import androidx.media3.common.C
import androidx.media3.common.Player
import pl.wp.qualano.viper.player.view.inaccessible_channel_cover.InaccessibleChannelCover
import app.raltato.RaltaTo
import app.hooks.LabelProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import app.view2.Presenter
import org.joda.time.format.DateTimeFormat
import pl.qualano.R
import pl.wp.player.AdJingles
import pl.wp.player.ManifestException
import pl.wp.player.PlayerController
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType
import pl.wp.player.SegmentException
import pl.wp.player.WPPlayerException
import pl.wp.player.cast.CastEvent
import pl.wp.player.cast.entity.ClipMetadata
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
import app.model.PlayableStream
import app.model.PlayerState2
import app.ui.theme.AppTheme
import app.core.ToastManager
import app.core.Endpoints
import app.core.clicks
import app.core.findView
import app.core.getErrorText
import app.core.hide
import app.core.isManifestError
import app.core.isSegmentError
import app.core.isTvDevice
import androidx.core.view.isVisible
import app.core.mapToUnit
import app.core.show
import app.core.showErrorMessage
import util.toDvrWindowValue
import app.rx.toObservable
import io.reactivex.Completable
import melrinex.StreamAlreadyMelriNex
import pl.wp.player.ExoPlayerState
import pl.wp.player.PlaybackState
import androidx.leanback.media.PlaybackGlueHost
import pl.wp.qualano.util.getFirstPresenterMaybe
import pl.wp.qualano.viper.player.notification.PlayerNotificationPresenter

class PlayerViewDelegate2(
    override val player: PlayerController,
    override val interactionSubject: Presenter<*>
) : PlayerViewDelegate {

    override val zapChannelEvents: PublishSubject<ZapChannelEvent> = PublishSubject.create()
    override val screenVisibilityEvents: PublishSubject<ScreenVisibilityEvent> = PublishSubject.create()
    /**
     * Runs on the main dispatcher. clearSubscriptions cancels it for good, so coroutines launched
     * from it afterwards are cancelled at once.
     */
    override val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Each private subject is the one place its stream is emitted from. The public side wraps it
     * in share(), so all subscribers use one upstream subscription and, as with any
     * PublishSubject, see only items sent after they subscribe.
     */
    private val playerExceptionSubject: PublishSubject<PlayerException> = PublishSubject.create()
    private val manifestExceptionSubject: PublishSubject<ManifestException> = PublishSubject.create()
    private val segmentExceptionSubject: PublishSubject<SegmentException> = PublishSubject.create()
    private val fullScreenSubject: PublishSubject<FullScreenState> = PublishSubject.create()
    private val prerollSubject: PublishSubject<PrerollEvent> = PublishSubject.create()
    private val playerStateSubject: PublishSubject<PlayerState2> = PublishSubject.create()
    private val streamSubject: PublishSubject<PlayableStream> = PublishSubject.create()

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The observeX functions build a new share() wrapper on every call, while the val streams
     * below are built once at construction.
     */
    override fun observeZapChannel(): Observable<ZapChannelEvent> = zapChannelEvents.share()

    override val errorEvents: Observable<PlayerException> = playerExceptionSubject.share()

    override fun observeManifestErrors(): Observable<ManifestException> = manifestExceptionSubject.share()

    override fun observeSegmentErrors(): Observable<SegmentException> = segmentExceptionSubject.share()

    override fun observeFullScreenState(): Observable<FullScreenState> = fullScreenSubject.share()

    override val prerollEvents: Observable<PrerollEvent> = prerollSubject.share()

    override val playerStateEvents: Observable<PlayerState2> = playerStateSubject.share()

    override fun observePlaybackEvents(): Observable<PlayableStream> = streamSubject.share()

    /**
     * Starts as Idle. In this class it is set by the PLAYER_ERROR, PLAYING_STARTED and
     * PLAYING_PAUSED events and by resetState.
     */
    var state: PlayerState2 = PlayerState2.Idle
    override val playerState: PlayerState2 get() = state
    /**
     * Starts as INVISIBLE, so setCastEnabled(false) arriving before the first visibility event
     * already clears an initialized player.
     */
    override var screenVisibility: ScreenVisibilityEvent? = ScreenVisibilityEvent.INVISIBLE

    /**
     * These are lazy so the player and views are queried on first access, not at construction. The
     * click streams read lateinit views, so touching them before delegatedInjectViews throws
     * UninitializedPropertyAccessException.
     */
    val userActions: Observable<Unit> by lazy { player.userActions.mapToUnit() }
    /**
     * Not lazy: each call reads player.userActions and builds a new filtered chain.
     */
    override fun observeFavouriteClicks(): Observable<Unit> = player.userActions.filter { it == controlpanel.ControlPanelAction.Favourite }.mapToUnit()
    /**
     * A null from getCastEvents becomes an empty Observable, which completes at once.
     * castSessionEvents returns this same cached instance.
     */
    override val castState: Observable<CastEvent> by lazy { player.getCastEvents() ?: Observable.empty() }
    override val castSessionEvents: Observable<CastEvent> get() = castState
    override val isConnected: Boolean get() = player.isCasting()
    override val isReady: Boolean get() = player.isReady()
    // The session takes the playback over: the local player stops, the player's refresh loads the channel into the session.
    override fun startCasting() = player.stop()
    /**
     * Ends a session only while the player reports casting. Passing true to endCurrentSession also
     * stops the receiver application.
     */
    override fun stopCasting() {
        if (isConnected) com.google.android.gms.cast.framework.CastContext.getSharedInstance()?.sessionManager?.endCurrentSession(true)
    }
    /**
     * One cached stream shared by observePlayer, observeSeekEnd and observePlaybackStarted.
     * initPlayer calls getPlayerEvents() directly instead.
     */
    val playerEvents: Observable<PlayerEvent> by lazy { player.getPlayerEvents() }
    override fun observePlayer(): Observable<PlayerEvent> = playerEvents
    private val playbackChanges by lazy { player.playerStateChanges() }
    override fun loginClicks(): Observable<Unit> = btnLogin.clicks()
    override fun registerClicks(): Observable<Unit> = btnRegister.clicks()
    /**
     * The button is a plain nullable var, not lateinit. If this is first read before
     * delegatedInjectViews, the empty Observable is cached and stays cached even after the button
     * is injected.
     */
    val startupRectangleClicks: Observable<Unit> by lazy {
        startupRectangleButton?.clicks() ?: Observable.empty()
    }
    val switchPackageClicks: Observable<Unit> by lazy {
        startupRectanglePremiumButton?.clicks() ?: Observable.empty()
    }
    val selectPackageClicks: Observable<Unit> by lazy {
        // share() lets several subscribers reuse one upstream subscription to the banner's button.
        switchRestrictionBanner.findView<Button>(R.id.selectPackageButton).clicks().share() ?: Observable.empty()
    }
    val detailsClicks: Observable<Unit> by lazy { player.detailsClicks().toObservable() }
    val menuClicks: Observable<Unit> by lazy { player.menuClicks().toObservable() }

    /**
     * Fed by the two click callbacks given to the inaccessible-channel cover in playChannel.
     */
    val inaccessibleChannelPrimaryClicks: PublishSubject<Unit> = PublishSubject.create()
    val inaccessibleChannelSecondaryClicks: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Set from event.isAd when a video source starts initializing. Cleared by the error callback,
     * by error or finished events for ads, by clearAdState and by resetState.
     */
    var playingAd: Boolean = false
    override fun isPlayingAd(): Boolean = playingAd

    // A TV host keeps its controls overlay hidden while an ad plays or the player view is hidden.
    override fun isPlayingAdOrHidden(): Boolean = playingAd || !wpPlayerView.isVisible
    /**
     * Updated by every player event that carries a clipType; a null clipType keeps the previous
     * value. clearState puts it back to MAIN.
     */
    override var clipType: ClipType = ClipType.MAIN
    override var channel: Channel? = null
    var startChannelId: String? = null
    override var currentStream: PlayableStream? = null

    /**
     * Null whenever no stream is loaded: before the first setStream and after stop, onStreamEnded
     * or releasePlayer.
     */
    override val streamUrl: String?
        get() = currentStream?.url

    override fun onChannelChanged(channel: Channel?) {
        this.channel = channel
    }

    // As the hosting fragment does on pause and resume: the stored value first, then the event.
    override fun onScreenVisibilityChanged(visibilityEvent: ScreenVisibilityEvent) {
        screenVisibility = visibilityEvent
        screenVisibilityEvents.onNext(visibilityEvent)
    }

    /**
     * Every lateinit view here is set by delegatedInjectViews. The nullable ones may stay null,
     * and each use of them goes through a safe call.
     */
    lateinit var context: Context
    lateinit var wpPlayerView: WPPlayerView
    lateinit var guestCover: View
    lateinit var inaccessibleChanelCover: ComposeView
    var streamAlreadyMelriNex: ComposeView? = null
    lateinit var raltaTo: ComposeView
    private var playerCover: View? = null
    private var playerPremiumCover: View? = null
    lateinit var btnLogin: View
    lateinit var btnRegister: View
    var startupRectangleButton: View? = null
    var startupRectanglePremiumButton: View? = null
    lateinit var prerollAdBlockEndTimeInfo: TextView
    lateinit var adBlockEndTimeInfo: TextView
    var playbackGlueHost: PlaybackGlueHost? = null
    lateinit var switchRestrictionBanner: View

    /**
     * Only assigns fields. Calling it again swaps the views that the methods use, but a lazy click
     * stream keeps the view it found on first access.
     */
    override fun delegatedInjectViews(
        context: Context,
        wpPlayerView: WPPlayerView,
        guestCover: View,
        inaccessibleChannelCover: ComposeView,
        streamAlreadyMelriNex: ComposeView?,
        raltaTo: ComposeView,
        playerCover: View?,
        playerPremiumCover: View?,
        btnLogin: View,
        btnRegister: View,
        startupRectangleButton: View?,
        startupRectanglePremiumButton: View?,
        startChannelId: String?,
        prerollAdBlockEndTimeInfo: TextView,
        adBlockEndTimeInfo: TextView,
        playbackGlueHost: PlaybackGlueHost?,
        switchRestrictionBanner: View
    ) {
        this.context = context
        this.wpPlayerView = wpPlayerView
        this.guestCover = guestCover
        this.inaccessibleChanelCover = inaccessibleChannelCover
        this.streamAlreadyMelriNex = streamAlreadyMelriNex
        this.raltaTo = raltaTo
        this.playerCover = playerCover
        this.playerPremiumCover = playerPremiumCover
        this.btnLogin = btnLogin
        this.btnRegister = btnRegister
        this.startChannelId = startChannelId
        this.prerollAdBlockEndTimeInfo = prerollAdBlockEndTimeInfo
        this.adBlockEndTimeInfo = adBlockEndTimeInfo
        this.playbackGlueHost = playbackGlueHost
        this.startupRectangleButton = startupRectangleButton
        this.startupRectanglePremiumButton = startupRectanglePremiumButton
        this.switchRestrictionBanner = switchRestrictionBanner
    }

    /**
     * Member extensions, usable only where this delegate is in scope. Any state other than
     * NOT_INITIALIZED counts as initialized.
     */
    fun PlayerController.isInitialized(): Boolean = playerState() != StateName.NOT_INITIALIZED

    fun PlayerController.isPaused(): Boolean = playerState() == StateName.PAUSED

    /**
     * Guards pause, play and setFullScreenState, and the clear in setCastEnabled, so these do
     * nothing before the controller is initialized.
     */
    override fun isInitialized(): Boolean = player.isInitialized()

    override fun isPaused(): Boolean = player.isPaused()

    /**
     * Reads the lateinit context, so it works only after delegatedInjectViews.
     */
    fun isTvDevice(): Boolean = context.isTvDevice()

    override fun onStartPlayer() = player.onStart()
    // With background playing on (set by the player notification's presenter from the settings), the player
    // plays on when its screen stops, as it does for a cast session.
    private var keepsPlayingInBackground = false
    /**
     * Example: isEnabled false, screen INVISIBLE, player initialized gives setAutoPlay(false) and
     * then clearPlayer. The same call while the screen is visible only turns auto-play off.
     */
    override fun setCastEnabled(isEnabled: Boolean) {
        keepsPlayingInBackground = isEnabled
        player.setAutoPlay(isEnabled)
        // Read as the user left (onPausePlayer): with background playing off, the player left behind is cleared.
        if (!isEnabled && screenVisibility == ScreenVisibilityEvent.INVISIBLE && player.isInitialized()) player.clearPlayer()
    }
    // The setting as it is when the user leaves decides: the player notification's presenter reads it again
    // (requestHide); without that presenter the player is cleared.
    override fun onPausePlayer() {
        // The Maybe's error and empty-completion branches both clear the player, so a failed
        // presenter lookup acts as a missing one.
        getFirstPresenterMaybe(PlayerNotificationPresenter::class.java)
            .subscribe({ it.requestHide() }, { player.clearPlayer() }, { player.clearPlayer() })
    }
    override fun pause() {
        if (player.isInitialized()) {
            player.pause()
        }
    }
    override fun play() {
        if (player.isInitialized()) {
            player.play()
        }
    }
    /**
     * Clearing currentStream marks that no stream is loaded. setStream sets it again.
     */
    override fun stop() {
        player.stop()
        currentStream = null
    }
    override fun resetPlayer() = player.reset()
    fun retry() = player.retryClip()
    fun restart() = player.restart()
    fun showControls() = player.showControls()

    /**
     * Unlike play, this skips the initialization check and also makes the player view visible.
     */
    override fun resumePlayback() {
        wpPlayerView.show()
        player.play()
    }

    /**
     * clear(), unlike dispose(), keeps the composite usable, so a later initPlayer can add again.
     * The cancelled scope cannot be reused. Dropping playbackGlueHost turns the later overlay
     * calls into no-ops.
     */
    override fun clearSubscriptions() {
        disposables.clear()
        scope.cancel()
        playbackGlueHost = null
    }

    fun isMuted(): Boolean = player.isMuted()

    override fun isFullScreen(): Boolean = player.isFullScreen()

    override fun isCasting(): Boolean = player.isCasting()

    /**
     * Uses the file-level isLive extension on the controller's current PlaybackState.
     */
    override fun isLive(): Boolean = player.getPlaybackState().isLive

    /**
     * Read fresh from the controller on every access; the value is not cached.
     */
    override val playbackPosition: Long
        get() = player.getPlaybackState().currentPosition

    override fun setFavourite(isFavourite: Boolean) = player.setFavourite(isFavourite)

    fun setControlsEnabled(isEnabled: Boolean) = player.setControlsEnabled(isEnabled)

    override fun prepareRekid(rekid: Int) = player.startReking(rekid)

    fun setMidrollRekid(rekid: Int) = player.setMidrollRekid(rekid)

    override fun setMidrollLoadingTime(midrollVideoAverageLoadingTimeInMillis: Long) =
        player.setMidrollLoadingTime(midrollVideoAverageLoadingTimeInMillis)

    /**
     * Ignored until the controller is initialized, so a full-screen request made earlier is
     * dropped rather than queued.
     */
    override fun setFullScreenState(newState: FullScreenState) {
        if (player.isInitialized()) {
            player.setFullScreenState(newState)
        }
    }

    override fun setImaDescriptionUrl(descriptionUrl: String) = player.setDescriptionUrl(descriptionUrl)

    override fun setTimeout(timeoutInMillis: Long) = player.setDefaultPlayerTimeoutMs(timeoutInMillis)

    override fun reportQoe(qoeData: QoeData) {
        // The QoE data goes to the controller together with the current player view.
        player.attachQoeData(qoeData, wpPlayerView)
    }

    /**
     * Uri.parse does not validate its input, so a malformed string reaches the controller as it
     * is.
     */
    fun preload(url: String): Completable = player.preload(Uri.parse(url))

    override fun onBackPressed() = player.onBackPressed()

    /**
     * Each call registers a new error callback, attaches the view again and adds one more event
     * subscription to disposables. subscribeToEvents and initPlayerListeners both lead here, and
     * every added subscription handles each event until clearSubscriptions.
     */
    override fun initPlayer() {
        player.setOnErrorCallback(object : PlayerController.ErrorCallback {
            override fun onError(error: WPPlayerException) {
                // Any error ends the ad flag before routing, whatever the clip was.
                playingAd = false
                // Tested in this order, so an error passing both tests goes only to the manifest
                // stream. Anything else is wrapped in PlayerException for errorEvents.
                if (error.isManifestError()) {
                    manifestExceptionSubject.onNext(error as ManifestException)
                } else if (error.isSegmentError()) {
                    segmentExceptionSubject.onNext(error as SegmentException)
                } else {
                    playerExceptionSubject.onNext(PlayerException(error))
                }
            }
        })
        // The controller's full-screen enter and exit callbacks become ON and OFF on
        // fullScreenSubject.
        player.attachView(wpPlayerView, object : PlayerController.FullScreenCallback {
            override fun onFullScreenExit() {
                fullScreenSubject.onNext(FullScreenState.OFF)
            }

            override fun onFullScreenEnter() {
                fullScreenSubject.onNext(FullScreenState.ON)
            }
        })
        // Translates player events into player states and preroll events
        player.getPlayerEvents()
            .subscribe { event ->
                clipType = event.clipType ?: clipType
                // Only error, playing and paused update the stored state as well as emitting it.
                // Finished is emitted but leaves state as it was. Other event
                // types are ignored apart from the clipType update above.
                when (event.type) {
                    // An error stores and emits Idle, not a separate error state. Here the ad flag
                    // is cleared only for ad events; the error callback clears it for all errors.
                    PlayerEventType.PLAYER_ERROR -> {
                        val error = PlayerState2.Idle
                        state = error
                        playerStateSubject.onNext(error)
                        if (event.isAd) {
                            playingAd = false
                        }
                    }
                    PlayerEventType.PLAYING_ALL_FINISHED -> {
                        playerStateSubject.onNext(PlayerState2.Finished)
                        if (event.isAd) {
                            playingAd = false
                        }
                    }
                    // Loading is emitted but not stored. An ad source sends PREROLL_STARTED and
                    // any other source sends PREROLL_FINISHED, so a preroll followed by the main
                    // clip gives STARTED and then FINISHED, and a main clip with no preroll still
                    // sends FINISHED.
                    PlayerEventType.VIDEO_SOURCE_INITIALIZING_STARTED -> {
                        playingAd = event.isAd
                        playerStateSubject.onNext(PlayerState2.Loading)
                        if (playingAd) {
                            prerollSubject.onNext(PrerollEvent.PREROLL_STARTED)
                        } else {
                            prerollSubject.onNext(PrerollEvent.PREROLL_FINISHED)
                        }
                    }
                    // A null remainingAdsSegmentCount becomes 0 in the stored Playing state.
                    PlayerEventType.PLAYING_STARTED -> {
                        state = PlayerState2.Playing(
                            event.isAd,
                            event.clipType,
                            event.remainingAdsSegmentCount ?: 0,
                            event.clipUrl,
                            event.adBlockEndInMillis,
                            event.isDaiAdBlock
                        )
                        playerStateSubject.onNext(state)
                    }
                    PlayerEventType.PLAYING_PAUSED -> {
                        state = PlayerState2.Paused
                        playerStateSubject.onNext(state)
                    }
                    else -> Unit
                }
            }
            .addTo(disposables)
    }

    /**
     * Clears every cover and shows the view before loading a clip with a preroll, jingles and the
     * given ad-block duration. It does not set currentStream and emits nothing on streamSubject.
     */
    override fun initializePlayer(initializationType: InitializationType, adBlockDuration: Int) {
        guestCover.hide()
        inaccessibleChanelCover.hide()
        streamAlreadyMelriNex?.hide()
        raltaTo.hide()
        // Passing false hides the leanback controls overlay without animation.
        playbackGlueHost?.hideControlsOverlay(false)
        wpPlayerView.show()
        player.loadClip(
            ClipConfig(
                withPreroll = true,
                adJingles = AdJingles(
                    Endpoints.url("https://static.example/player/jingle-start.webm"),
                    Endpoints.url("https://static.example/player/jingle-stop.webm")
                ),
                initializationType = initializationType,
                adBlockDuration = adBlockDuration
            )
        )
        player.play()
    }

    /**
     * Covers are hidden and the clip is loaded and played first. Only then are currentStream set
     * and the stream emitted, so observers see it after loadClip and play have been called.
     */
    override fun setStream(stream: PlayableStream) {
        prerollAdBlockEndTimeInfo.hide()
        guestCover.hide()
        inaccessibleChanelCover.hide()
        streamAlreadyMelriNex?.hide()
        raltaTo.hide()
        wpPlayerView.show()
        // A TV stream gets its DVR window in the URL and metadata taken from its channel, which
        // may be null. A VOD stream gets its subtitles and initial position instead.
        when (stream) {
            is PlayableStream.TvStream -> player.loadClip(
                ClipConfig(
                    url = stream.url.withDvrWindow(stream.dvrWindowInSeconds),
                    clipMetadata = ClipMetadata(
                        stream.channel?.id,
                        stream.channel?.name,
                        photoUrl = stream.channel?.thumbnail
                    ),
                    drmServer = stream.drmServer,
                    timeShiftWindow = stream.dvrWindowInSeconds,
                    heartbeatConfig = stream.heartbeat?.toHeartbeatConfig()
                )
            )
            is PlayableStream.VodStream -> player.loadClip(
                ClipConfig(
                    url = stream.url,
                    clipMetadata = ClipMetadata(stream.id.toString(), stream.title, photoUrl = stream.photoUrl),
                    drmServer = stream.drmServer,
                    subtitles = stream.subtitles.map { Subtitles(it.language, it.url) },
                    initialPlaybackPosition = stream.initialPlaybackPosition
                )
            )
        }
        player.play()
        currentStream = stream
        streamSubject.onNext(stream)
    }

    /**
     * A zero window returns the URL unchanged. Any other value, negative ones included, is added
     * as a dvr query parameter holding toDvrWindowValue of the seconds. appendQueryParameter keeps
     * any parameters already in the URL.
     */
    fun String.withDvrWindow(dvrWindowInSeconds: Int): String {
        if (dvrWindowInSeconds == 0) {
            return this
        }
        return Uri.parse(this).buildUpon()
            .appendQueryParameter("dvr", dvrWindowInSeconds.toDvrWindowValue().toString())
            .build()
            .toString()
    }

    /**
     * setMaxVideoSizeSd caps track selection at 1279x719 and keeps the other parameters. Without
     * an ExoPlayer nothing happens.
     */
    fun limitVideoQualityToSd() {
        player.getExoPlayer()?.let { mediaPlayer ->
            mediaPlayer.trackSelectionParameters =
                mediaPlayer.trackSelectionParameters.buildUpon().setMaxVideoSizeSd().build()
        }
    }

    /**
     * Replaces the parameters with fresh defaults, which drops every other track setting as well
     * as the SD cap.
     */
    fun resetVideoQuality() {
        player.getExoPlayer()?.let { mediaPlayer ->
            mediaPlayer.trackSelectionParameters = TrackSelectionParameters.Builder(context).build()
        }
    }

    /**
     * Hides the player, the preroll timer, both player covers and the controls overlay, then fills
     * the raltaTo cover. The title comes from getErrorText. The message is empty unless the error
     * is a LabelProvider.
     */
    override fun reportError(error: Throwable) {
        wpPlayerView.hide()
        prerollAdBlockEndTimeInfo.hide()
        playerCover?.hide()
        playerPremiumCover?.hide()
        playbackGlueHost?.hideControlsOverlay(false)
        val cover = raltaTo
        cover.setContent {
            AppTheme {
                RaltaTo(
                    title = error.getErrorText(cover.context),
                    message = (error as? LabelProvider)?.resolveLabel(cover.context).orEmpty()
                )
            }
        }
        cover.show()
    }

    /**
     * Shows the message through the error's own extension and changes no views.
     */
    override fun showError(error: Throwable) {
        error.showErrorMessage(context)
    }

    /**
     * Hides only the raltaTo cover; the player view stays as it was.
     */
    override fun hideError() {
        raltaTo.hide()
    }

    override fun hidePlayer() {
        wpPlayerView.hide()
    }

    override fun showPlayer() {
        wpPlayerView.show()
    }

    /**
     * Shows only playerCover; nothing is shown when no cover was injected.
     */
    override fun showStartupScreen() {
        playerCover?.show()
    }

    override fun hidePlayerCover() {
        playerCover?.hide()
    }

    fun showPlayerPremiumCover() {
        playerPremiumCover?.show()
    }

    fun hidePlayerPremiumCover() {
        playerPremiumCover?.hide()
    }

    /**
     * True only when the guest cover's visibility is exactly VISIBLE.
     */
    fun isGuestCoverVisible(): Boolean = guestCover.isVisible

    /**
     * Focus moves to the register button, so key navigation starts there once the cover is shown.
     */
    fun showGuestCover() {
        wpPlayerView.hide()
        inaccessibleChanelCover.hide()
        streamAlreadyMelriNex?.hide()
        prerollAdBlockEndTimeInfo.hide()
        playbackGlueHost?.hideControlsOverlay(false)
        guestCover.show()
        btnRegister.requestFocus()
    }

    /**
     * showStreamAlreadyMelriNex only toggles visibility, so what this sets is what appears. A null
     * cover leaves both as no-ops.
     */
    fun setupStreamAlreadyMelriNex() {
        streamAlreadyMelriNex?.setContent {
            StreamAlreadyMelriNex()
        }
    }

    fun showStreamAlreadyMelriNex() {
        wpPlayerView.hide()
        playerCover?.hide()
        playerPremiumCover?.hide()
        prerollAdBlockEndTimeInfo.hide()
        guestCover.hide()
        inaccessibleChanelCover.hide()
        streamAlreadyMelriNex?.show()
    }

    /**
     * Hides the player and the other covers and shows the inaccessible-channel cover for the given
     * channel. Nothing is loaded into the player here.
     */
    override fun playChannel(channel: Channel) {
        wpPlayerView.hide()
        prerollAdBlockEndTimeInfo.hide()
        playerCover?.hide()
        playerPremiumCover?.hide()
        playbackGlueHost?.hideControlsOverlay(false)
        guestCover.hide()
        streamAlreadyMelriNex?.hide()
        val cover = inaccessibleChanelCover
        cover.setContent {
            InaccessibleChannelCover(
                { inaccessibleChannelPrimaryClicks.onNext(Unit) },
                { inaccessibleChannelSecondaryClicks.onNext(Unit) },
                channel
            )
        }
        cover.show()
    }

    override fun showChannelInfo(channel: Channel) {
        ToastManager.showTextToast(context, channel.name, Toast.LENGTH_LONG)
    }

    fun showCastSessionFailure() {
        ToastManager.showResToast(context, R.string.cast_session_failure, Toast.LENGTH_LONG)
    }

    /**
     * The grosz amount is divided by 100 into a float for the format string. For example, 1999
     * gives 19.99F. The banner is then shown.
     */
    fun setRestrictionBannerText(lowestPackagePriceInGrosz: Long) {
        switchRestrictionBanner.findView<TextView>(R.id.switchInformationText).text = context.getString(
            R.string.select_package_subtitle_with_price,
            lowestPackagePriceInGrosz / 100.0F
        )
        switchRestrictionBanner.show()
    }

    /**
     * Sets the text only. showRestrictionBannerWithPrefix also shows the banner.
     */
    fun setRestrictionBannerPrefix() {
        switchRestrictionBanner.findView<TextView>(R.id.switchInformationText).text =
            context.getString(R.string.select_package_subtitle_prefix)
    }

    fun showRestrictionBannerWithPrefix() {
        setRestrictionBannerPrefix()
        switchRestrictionBanner.show()
    }

    fun hideRestrictionBanner() {
        switchRestrictionBanner.hide()
    }

    /**
     * Updates only the counter and leaves the banner's visibility unchanged.
     */
    override fun updatePackageBanner(switchPackageCount: Int) = setRemainingSwitches(switchPackageCount)

    override fun showSwitchRestrictionBanner() = showRestrictionBannerWithPrefix()

    /**
     * 0 is red, 1 to 9 yellow, and anything else white, including negatives and values of 10 or
     * more. For example, 5 shows a yellow "5".
     */
    fun setRemainingSwitches(remainingSwitches: Int) {
        val color = when (remainingSwitches) {
            0 -> R.color.select_package_banner_counter_red
            in 1..9 -> R.color.select_package_banner_counter_yellow
            else -> R.color.select_package_banner_counter_white
        }
        val switcher = switchRestrictionBanner.findView<TextSwitcher>(R.id.switchCounter)
        val spanString = SpannableStringBuilder().apply {
            val span = ForegroundColorSpan(ContextCompat.getColor(context, color))
            // The builder starts empty, so the span covers the whole number, from 0 to its length.
            val msgStart = length
            append(remainingSwitches.toString())
            setSpan(span, msgStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // An immutable copy is passed, and the TextSwitcher moves to its next view with the new
        // text.
        switcher.setText(SpannedString(spanString))
    }

    override fun updateRemainingTime(remainingTime: Long) {
        adBlockEndTimeInfo.let {
            // The milliseconds are formatted in UTC so the device time zone cannot shift them.
            // 95000 prints "01:35". Minutes wrap each hour, so 3725000 prints "02:05".
            it.text = it.context.getString(R.string.advert_remaining_time, DateTimeFormat.forPattern("mm:ss").withZoneUTC().print(remainingTime))
            it.show()
        }
    }

    fun hideAdBlockTimer() {
        adBlockEndTimeInfo.hide()
    }

    /**
     * Same formatting as updateRemainingTime, but for the preroll label, which onAdEnded hides.
     */
    override fun updateAdTimer(remainingTime: Long) {
        prerollAdBlockEndTimeInfo.let {
            it.text = it.context.getString(R.string.preroll_advert_remaining_time, DateTimeFormat.forPattern("mm:ss").withZoneUTC().print(remainingTime))
            it.show()
        }
    }

    override fun onAdEnded() {
        prerollAdBlockEndTimeInfo.hide()
    }

    override val adStartSubject: PublishSubject<Unit?> = PublishSubject.create()
    /**
     * onPlaybackCompleted emits Unit here.
     */
    override val playbackEndSubject: PublishSubject<Unit?> = PublishSubject.create()

    // Playback is left for good: the player lets go of its clip, and no stream is loaded any more.
    override fun releasePlayer() {
        player.clearPlayer()
        currentStream = null
    }
    override fun preparePlayer() = player.prepare()
    override fun onPlayerReady() = player.play()
    /**
     * subscribeToEvents and initPlayerListeners each run initPlayer in full, so calling both adds
     * two event subscriptions.
     */
    override fun subscribeToEvents() = initPlayer()
    override fun initPlayerListeners() = initPlayer()
    override fun hideLoading() = hidePlayerCover()
    override fun showRetry() = player.showControls()
    override fun showAdOverlay() = player.showOverlay()
    override fun setRekid(rekid: Int) = setMidrollRekid(rekid)
    override fun loadAdUrl(url: String): Completable = preload(url)
    override fun stopAdBreak() = clearAdState()
    override fun onAdRemoved() = clearAdState()
    /**
     * Hides only the preroll timer; the ad-block timer stays until hideAdBlockTimer.
     */
    override fun clearAdState() {
        playingAd = false
        onAdEnded()
    }
    override fun onPlaybackCompleted() {
        playbackEndSubject.onNext(Unit)
    }
    /**
     * Goes through stop, so currentStream is also cleared.
     */
    override fun onStreamEnded() = stop()
    /**
     * Nothing is emitted here, so playerStateEvents subscribers keep the last state they saw.
     */
    override fun resetState() {
        state = PlayerState2.Idle
        playingAd = false
    }
    override fun clearState() {
        resetState()
        clipType = ClipType.MAIN
    }
    // Nothing seeks through this delegate: the player's own controls do.
    override fun isSeeking(): Boolean = false
    /**
     * False when no ExoPlayer is available, since null never equals STATE_BUFFERING.
     */
    override fun isBuffering(): Boolean = player.getExoPlayer()?.playbackState == Player.STATE_BUFFERING
    /**
     * Every TIME_SHIFT player event counts as the end of a seek.
     */
    override fun observeSeekEnd(): Observable<Unit?> = playerEvents.filter { it.type == PlayerEventType.TIME_SHIFT }.map { Unit }
    override fun observePlaybackEnd(): Observable<Unit> = playbackChanges.filter { it.state == ExoPlayerState.STATE_ENDED }.mapToUnit()
    override fun observePlaybackStarted(): Observable<Unit> = playerEvents.filter { it.type == PlayerEventType.PLAYING_STARTED }.mapToUnit()
    /**
     * Since every non-ad source start emits PREROLL_FINISHED, this also fires for clips that had
     * no preroll.
     */
    override fun observeAdBlockEnd(): Observable<Unit> = prerollEvents.filter { it == PrerollEvent.PREROLL_FINISHED }.mapToUnit()
    override fun observePlaybackReady(): Observable<Unit> = playbackChanges.filter { it.state == ExoPlayerState.STATE_READY }.mapToUnit()
}

// Media3 gives no live offset (C.TIME_UNSET) for a clip that is not live.
private val PlaybackState.isLive: Boolean
    get() = liveOffset != C.TIME_UNSET
