/*
 * Hosts an Android TV channel player under a leanback controls overlay and connects it to a
 * presenter through Rx subjects. initPlaybackViews reads the starting channel card from the intent
 * or the arguments. It then hands the views to the delegated player, installs the playback
 * adapter, the key interceptor and a progress bar. Key presses and row clicks become subject
 * emissions, and presenter commands flow back through the adapter's glue and the timeshift player
 * adapter. The lifecycle callbacks pause and clear the player and report visibility on each pause
 * and resume.
 */
package pl.wp.qualano.viper.androidtv.playback

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import app.home.cards.SettingsCard
import app.dalrivex.ChannelCardPosition
import app.core.findViewInFragment
import app.core.hide
import app.core.inflateLayout
import app.core.isVisible
import io.reactivex.subjects.PublishSubject
import app.model.PlayerState2
import app.model.Program
import pl.qualano.R
import pl.wp.player.view.WPPlayerView
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.BaseTVPlaybackFragment
import app.channels2.TvPlaybackAdapter
import pl.wp.qualano.viper.tv_banner.TvBannerFragment
import wz.TvPlaybackView
import io.reactivex.Observable
import app.core.mapNotNull
import app.model.PlayerState
import app.player.view.PlayerViewDelegate
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import pl.wp.qualano.viper.player.PlayerControl
import app.playback.timeshift.TimeshiftControl

/**
 * Player behaviour comes from delegation to playerViewDelegate. The constructor's adapter only
 * becomes the fragment adapter in setupPlaybackAdapter, so playbackAdapter and playerAdapter are
 * usable only after that call.
 */
class TvPlaybackFragment(private val playerViewDelegate: PlayerViewDelegate,
                         private val tvPlaybackAdapter: TvPlaybackAdapter) : BaseTVPlaybackFragment<PlayerControl>(),
        TvPlaybackView,
        PlayerViewDelegate by playerViewDelegate {

    /**
     * Emits once in each onDestroyView.
     */
    private val playerViewSubject = PublishSubject.create<Unit>()
    /**
     * Fed by clicks on ChannelCard rows.
     */
    private val channelSelectedSubject = PublishSubject.create<ChannelCard>()
    /**
     * Fed by clicks on the program card; it re-emits the current card.
     */
    private val playChannelSubject = PublishSubject.create<ChannelCard>()
    /**
     * Fed by left and right d-pad presses, relative to the current card.
     */
    private val arrowKeySubject = PublishSubject.create<ChannelCardPosition>()

    /**
     * Set from the bundle in initPlaybackViews and in playChannel. Several callers use !!, so it
     * must be non-null by then.
     */
    private var currentCard: ChannelCard? = null

    /**
     * The same host is passed to the delegate and set on the adapter's glue, so row refreshes
     * through it reach the adapter's rows.
     */
    private val playbackGlue = PlaybackSupportFragmentGlueHost(this).apply {
        setControlsOverlayAutoHideEnabled(true)
    }

    // The delegate's presenter is the screen's group (the player's and the TV playback's): it drives this view.
    @Suppress("UNCHECKED_CAST")
    override val presenter: MvpPresenter<PlayerControl>
        get() = interactionSubject as MvpPresenter<PlayerControl>

    /**
     * The cast throws if no adapter is set yet or it has another type.
     */
    val playbackAdapter: TvPlaybackAdapter
        get() = super.getAdapter() as TvPlaybackAdapter

    fun setCurrentCard(card: ChannelCard?) {
        currentCard = card
    }

    override fun getCurrentCard() = currentCard

    override fun getPlayerViewSubject() = playerViewSubject

    override fun getChannelSelectedSubject() = channelSelectedSubject

    override fun getPlayChannelSubject() = playChannelSubject

    override fun getArrowKeySubject() = arrowKeySubject

    /**
     * Cast of the glue's player adapter; timeshift state and playback state changes go through it.
     */
    val playerAdapter: TimeshiftControl
        get() = playbackAdapter.glue.playerAdapter as TimeshiftControl

    override fun buyPackageClicks() = playbackAdapter.playEvents

    override fun rewindClicks() = playbackAdapter.infoEvents

    override fun forwardClicks() = playbackAdapter.favouriteEvents

    // No row of this screen asks for a reload of the channels or for the controls to hide.
    override fun refreshRequests(): Observable<Unit> = Observable.never()

    override fun hideControlsRequests(): Observable<Unit> = Observable.never()

    // The player's states as the presenter waits for them: a channel set loads, its stream then plays.
    override fun playerStates(): Observable<PlayerState> = playerStateEvents.mapNotNull {
        // Every other state maps to null and is dropped by mapNotNull.
        when (it) {
            is PlayerState2.Loading -> PlayerState.ChannelEvent()
            is PlayerState2.Playing -> PlayerState.SeekEvent()
            else -> null
        }
    }

    override fun onPlayerStateChanged(state: PlayerState) = refreshPlaybackRow()

    override fun onPlaybackStarted() = refreshPlaybackControls()

    /**
     * Controls start shown only when the player view is visible and no ad plays.
     */
    override fun shouldShowControlsOnStart() = !isPlayingAdOrHidden()

    override fun showControls() = showControlsOverlay(true)

    override fun hideControls() = hideControlsOverlay(true)

    /**
     * showControls goes through the overridden showControlsOverlay, so during an ad the overlay
     * still ends up hidden.
     */
    override fun hideLoadingAndShowControls() {
        hideProgress()
        showControls()
    }

    override fun seekForward(seconds: Int) = seekRelative(seconds)

    /**
     * The sign is flipped, so seekBackward(10) becomes seekRelative(-10).
     */
    override fun seekBackward(seconds: Int) = seekRelative(-seconds)

    // Radio stations have no such view here: none of the server's channels is one.
    override fun showVolumeAndBrightness(volume: Int, brightness: Int) = Unit

    override fun initPlaybackViews(view : View) {
        // The activity intent wins over fragment arguments. If neither holds a card, the !! on
        // startChannelId below throws.
        val channelBundle = requireActivity().intent.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE")
                ?: arguments?.getParcelable<ChannelCard>("CHANNEL_BUNDLE")
        setCurrentCard(channelBundle)
        delegatedInjectViews(
                context = requireContext(),
                wpPlayerView = findViewInFragment<WPPlayerView>(R.id.wpPlayerView),
                guestCover = findViewInFragment<LinearLayout>(R.id.guestWrapper),
                inaccessibleChannelCover = findViewInFragment<ComposeView>(R.id.inaccessibleChannelCover),
                streamAlreadyMelriNex = findViewInFragment<ComposeView>(R.id.coverStreamAlreadyWatched),
                raltaTo = findViewInFragment<ComposeView>(R.id.raltaTo),
                btnLogin = findViewInFragment<Button>(R.id.btnLogin),
                btnRegister = findViewInFragment<Button>(R.id.registerButton),
                startChannelId = getCurrentCard()!!.channel.id,
                prerollAdBlockEndTimeInfo = findViewInFragment<TextView>(R.id.prerollAdBlockEndTimeInfo),
                adBlockEndTimeInfo = findViewInFragment<TextView>(R.id.adBlockEndTimeInfo),
                playbackGlueHost = playbackGlue,
                switchRestrictionBanner = findViewInFragment(R.id.switchRestrictionBanner)
        )
        initPlayer()
        initPlayerListeners()
        setupPlaybackAdapter()
        // Hides the player view's own control panel layer.
        findViewInFragment<WPPlayerView>(R.id.wpPlayerView).controlPanelLayer.hide()
        setupKeyListener()
        // Must run after the view exists, because it adds to the fragment's root ViewGroup.
        addProgressBar()
        // Any other clicked item is ignored.
        setOnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is ChannelCard -> channelSelectedSubject.onNext(item)
                SettingsCard.ProgramTvCard -> getCurrentCard()?.let { playChannelSubject.onNext(it) }
            }
        }
    }

    fun setupPlaybackAdapter() {
        // The adapter is set first, because playbackAdapter reads it back through getAdapter.
        adapter = tvPlaybackAdapter
        playbackAdapter.glue.host = playbackGlue

        playbackAdapter.apply {
            configurePresenterSelector()
        }
    }

    // Keeps the controls overlay hidden while the player is hidden or an ad is playing
    override fun showControlsOverlay(runAnimation: Boolean) {
        if (!isPlayingAdOrHidden()) {
            super.showControlsOverlay(runAnimation)
        } else {
            // Hidden without animation so the overlay does not flash during an ad.
            hideControlsOverlay(false)
        }
    }

    override fun refreshPlaybackControls() {
        playbackAdapter.glue.refreshControls()
    }

    override fun seekTo(seconds: Int) {
        playbackAdapter.glue.seekTo(seconds)
    }

    override fun seekRelative(seconds: Int) {
        playbackAdapter.glue.seekRelative(seconds)
    }

    override fun setPackageInfo(packagePrice :Float, channelsCount: Int) {
        playbackAdapter.apply {
            glue.packagePrice = packagePrice
            glue.channelsCount = channelsCount
        }
        // The glue's new values only show after the playback row is redrawn.
        playbackGlue.notifyPlaybackRowChanged()
    }

    override fun skipToNext() {
        playbackAdapter.glue.skipToNext()
    }

    override fun showProgress() {
        progressBarManager.show()
    }

    override fun hideProgress() {
        progressBarManager.hide()
    }

    override fun refreshPlaybackRow() {
        playbackGlue.notifyPlaybackRowChanged()
    }

    override fun isTimeshiftActive(): Boolean = playerAdapter.isActive()

    override fun resetTimeshift() {
        playerAdapter.reset()
    }

    fun addProgressBar() {
        // Themed through a ContextThemeWrapper, centered in the root, then registered so
        // progressBarManager's show and hide act on it.
        val progressBar = ProgressBar(
                ContextThemeWrapper(context, R.style.WpPilotProgressBarLeanback),
                null)
        val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        (view as ViewGroup).addView(progressBar, layoutParams)
        progressBarManager.setProgressBarView(progressBar)
    }

    fun setupKeyListener() {
        setOnKeyInterceptListener { _, keyCode, keyEvent ->
            handleDpadKey(keyCode, keyEvent) || handleSelectKey(keyCode, keyEvent)
        }
    }

    fun handleDpadKey(keyCode: Int, keyEvent: KeyEvent) : Boolean {
        // Only key-down presses with the overlay hidden are handled. Anything else passes on to
        // leanback.
        if (isControlsOverlayVisible || keyEvent.action != KeyEvent.ACTION_DOWN) return false
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Returning false during an ad or while hidden lets the key reach other handlers.
                if (isPlayingAdOrHidden()) return false
                arrowKeySubject.onNext(ChannelCardPosition.ChannelCardPrevious(getCurrentCard()!!))
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isPlayingAdOrHidden()) return false
                arrowKeySubject.onNext(ChannelCardPosition.ChannelCardNext(getCurrentCard()!!))
                return true
            }
        }
        return false
    }

    fun handleSelectKey (keyCode: Int, keyEvent: KeyEvent) : Boolean {
        if (isControlsOverlayVisible) return false
        when(keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                val imaLayer = findViewInFragment<WPPlayerView>(R.id.wpPlayerView).imaLayer
                // Center press only unmutes, and is consumed, while the ad layer is visible.
                // Otherwise it falls through to false.
                if (imaLayer.isVisible) {
                    player.unmute()
                    return true
                }
            }
        }
        return false
    }

    override fun setProgram(program: Program) {
        playbackAdapter.setSelectedItem(program)
        playbackGlue.notifyPlaybackRowChanged()
    }

    override fun setPlaybackState(state : PlayerState2) {
        playerAdapter.onStateChanged(state)
    }

    override fun setChannelList(channelList: List<ChannelCard>) {
        // The extra section is titled with the first card's channel name. For three cards whose
        // first channel is named N, it receives N paired with all three. An empty list or a
        // missing name passes null.
        playbackAdapter.setExtraSection(channelList.firstOrNull()?.let { first ->
            first.channel?.name?.let {
                it to channelList
            }
        })
    }

    override fun setChannels(channels: List<ChannelCard>) = playbackAdapter.setChannels(channels)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup{
        return (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup).apply {
            // Index 0 puts the playback layout first among the root's children, so leanback's own
            // views draw over it.
            addView(inflateLayout(R.layout.fragment_playback), 0)
            // The banner is added only when no fragment with its tag exists, so re-creating the
            // view adds no second banner.
            if (parentFragmentManager.findFragmentByTag(TvBannerFragment::class.qualifiedName) == null) {
                parentFragmentManager.beginTransaction()
                        .add(R.id.tvBannerContainer, TvBannerFragment(), TvBannerFragment::class.qualifiedName)
                        .commit()
            }
        }
    }

    override fun onPause() {
        // The glue pauses and the player is cleared before visibility is reported as invisible and
        // super runs.
        playbackAdapter.glue.pause()
        player.clearPlayer()
        screenVisibility = ScreenVisibilityEvent.INVISIBLE
        screenVisibilityEvents.onNext(ScreenVisibilityEvent.INVISIBLE)
        super.onPause()
    }

    override fun onDestroy() {
        player.onDestroy()
        hidePlayerCover()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The player is stopped before it handles the back press itself.
        player.stop()
        player.onBackPressed()
    }

    override fun onDestroyView() {
        // Emitted before the player and super tear down the view.
        playerViewSubject.onNext(Unit)
        player.onDestroyView()
        super.onDestroyView()
    }

    override fun onResume() {
        // If an ad is playing on resume, the glue is told ads started so it can adjust the
        // controls for them.
        super.onResume()
        player.showControls()
        screenVisibility = ScreenVisibilityEvent.VISIBLE
        screenVisibilityEvents.onNext(ScreenVisibilityEvent.VISIBLE)
        if (isPlayingAd())
            playbackAdapter.glue.onAdsStarted(playerAdapter)
    }

    override fun isPlayingAdOrHidden(): Boolean {
        // Counts as hidden when the player view is not visible.
        return !findViewInFragment<WPPlayerView>(R.id.wpPlayerView).isVisible || isPlayingAd()
    }

    override fun playChannel(card: ChannelCard) {
        // Selection resets to row 0, and the new card becomes the reference for later arrow-key
        // emissions.
        setSelectedPosition(0)
        setCurrentCard(card)
        playbackAdapter.glue.channel = card.channel
        playbackGlue.notifyPlaybackRowChanged()
    }

}
