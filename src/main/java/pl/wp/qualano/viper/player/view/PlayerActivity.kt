/*
 * Hosts TV playback for one channel, whose id comes from the launching intent, and meets
 * PlayerDelegateView by forwarding almost every call to a single PlayerDelegate. initViews hands
 * the layout's views to the delegate, then initialises it, then starts playback, and setup depends
 * on that order. D-pad presses become zap events pushed into the delegate's subject. Resume, pause
 * and destroy publish screen visibility to the delegate, and resume, pause, or stop and release
 * its player.
 */
package pl.wp.qualano.viper.player.view

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.hannesdorfmann.mosby.mvp.b
import com.mateuszkoslacz.moviper.a.b.a_2
import io.reactivex.m
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_player_tv.*
import pl.wp.player.PlayerEvent
import pl.wp.player.WPPlayer
import pl.wp.player.cast.CastEvent
import pl.wp.player.entity.ClipType
import pl.wp.player.entity.InitializationType
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.view.WPPlayerView
import pl.wp.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.Program
import pl.wp.qualano.data.entity.Stream
import pl.wp.qualano.data.entity.StreamType
import pl.wp.qualano.data.event.PrerollEvent
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.exception.PlayerException
import pl.wp.qualano.viper._base.BaseQualanoActivity
import pl.wp.qualano.viper.player.presenter.PlayerPresenter
import pl.wp.qualano.viper.player.view.util.delegate.PlayerDelegate
import pl.wp.qualano.viper.player.view.util.delegate.PlayerDelegateView

class PlayerActivity : BaseQualanoActivity(), PlayerDelegateView {

    /**
     * Holds all the state the forwarding members below read and write; the activity keeps no
     * player fields of its own.
     */
    private val delegate = PlayerDelegate()

    /**
     * The as-cast throws ClassCastException at runtime if the delegate's wrapper is not a b.
     */
    override fun createPresenter(): b {
        return presenterWrapper as b
    }

    override fun initViews() {
        // Kotlin synthetic accessors look views up in the content view, so they resolve only once
        // the getLayoutId layout is set. getStringExtra returns null when the intent has no
        // CHANNEL_ID_EXTRA, so channelId may be null.
        bindViews(
            context = this,
            wpPlayerView = wpPlayerView,
            guestCover = guestWrapper,
            raltaTo = raltaTo,
            raltaToMsg = raltaToMessage,
            raltaToTitle = raltaToTitle,
            btnLogin = btnLogin,
            btnRegister = btnRegister,
            channelId = intent.getStringExtra("CHANNEL_ID_EXTRA"),
            adAmountInfo = adAmountInfo,
            adBlockEndTimeInfo = adBlockEndTimeInfo
        )
        // Views are handed to the delegate before initDelegate, and initDelegate runs before
        // startPlayback, so playback is requested only on a bound, initialised delegate.
        initDelegate()
        startPlayback()
    }

    // D-pad keys zap to the next or previous channel
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only ACTION_DOWN is acted on. A held key sends repeated ACTION_DOWN events, and each
        // repeat emits another zap. Other keys and actions go straight to the superclass.
        return if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // PublishSubject delivers only to observers subscribed at that moment, so a press
                // made while nothing is subscribed is lost. UP and RIGHT map to NEXT; DOWN and
                // LEFT map to PREVIOUS.
                KeyEvent.KEYCODE_DPAD_UP -> zapChannelSubject.onNext(ZapChannelEvent.NEXT)
                KeyEvent.KEYCODE_DPAD_DOWN -> zapChannelSubject.onNext(ZapChannelEvent.PREVIOUS)
                KeyEvent.KEYCODE_DPAD_LEFT -> zapChannelSubject.onNext(ZapChannelEvent.PREVIOUS)
                KeyEvent.KEYCODE_DPAD_RIGHT -> zapChannelSubject.onNext(ZapChannelEvent.NEXT)
            }
            // Returning the superclass result keeps default key handling, such as focus movement,
            // even after a zap has been emitted.
            super.dispatchKeyEvent(event)
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onResume() {
        super.onResume()
        // super.onResume runs first here, while super.onPause runs last below, so visibility and
        // player state change only inside the resumed window. The safe call skips a null player.
        setScreenVisibility(ScreenVisibilityEvent.VISIBLE)
        player?.resume()
    }

    override fun onPause() {
        setScreenVisibility(ScreenVisibilityEvent.INVISIBLE)
        player?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // The player is stopped before it is released. The reference is then cleared so later safe
        // calls in lifecycle callbacks do nothing instead of reaching a released player.
        player?.stop()
        player?.release()
        this.player = null
        super.onDestroy()
    }

    override fun showAdBanner() = delegate.showAdBanner()

    override fun hideAdBanner() = delegate.hideAdBanner()

    override fun showPreroll() = delegate.showPreroll()

    override fun hidePreroll() = delegate.hidePreroll()

    override fun showGuestCover() = delegate.showGuestCover()

    override fun hideGuestCover() = delegate.hideGuestCover()

    override fun getLayoutId(): Int = R.layout.activity_player_tv

    override fun getCastEventStream(): m<CastEvent> = delegate.getCastEventStream()

    override fun getAdStream(): m<Any> = delegate.adStream

    override fun getAdEventStream(): m<Any> = delegate.adEventStream

    override fun pausePlayback() = delegate.pausePlayback()

    override fun getPrerollStream(): m<PrerollEvent> = delegate.prerollStream

    override fun getProgram(): Program = delegate.program

    override fun getZapChannelStream(): m<ZapChannelEvent> = delegate.zapChannelStream

    override fun resumePlayback() = delegate.resumePlayback()

    override fun getPlayerEventStream(): m<PlayerEvent> = delegate.playerEventStream

    override fun getStreamType(): StreamType = delegate.streamType

    /**
     * Reads and writes go to the delegate's field, so assigning null here, as onDestroy does,
     * clears the delegate's player too.
     */
    var player: WPPlayer?
        get() = delegate.player
        set(value) {
            delegate.player = value
        }

    /**
     * Exposes the delegate's subject so dispatchKeyEvent can push zap events into it.
     */
    val zapChannelSubject: PublishSubject<ZapChannelEvent>
        get() = delegate.zapChannelSubject

    fun initDelegate() = delegate.initDelegate()

    /**
     * Read by createPresenter; the getter returns whatever wrapper the delegate holds at the
     * moment of the call.
     */
    val presenterWrapper: a_2<PlayerPresenter>
        get() = delegate.presenterWrapper

    fun startPlayback() = delegate.startPlayback()

    override fun getPlayerStateStream(): m<Program> = delegate.playerStateStream

    override fun setSize(width: Int, height: Int) = delegate.setSize(width, height)

    override fun seekToPosition(position: Long) = delegate.seekToPosition(position)

    /**
     * Arguments pass one to one, in the same order, to delegate.bindViews. In initViews,
     * guestCover receives guestWrapper and raltaToMsg receives raltaToMessage.
     */
    fun bindViews(
        context: Context,
        wpPlayerView: WPPlayerView,
        guestCover: View,
        raltaTo: View,
        raltaToMsg: TextView,
        raltaToTitle: TextView,
        btnLogin: View,
        btnRegister: View,
        channelId: String?,
        adAmountInfo: TextView,
        adBlockEndTimeInfo: TextView
    ) = delegate.bindViews(
        context,
        wpPlayerView,
        guestCover,
        raltaTo,
        raltaToMsg,
        raltaToTitle,
        btnLogin,
        btnRegister,
        channelId,
        adAmountInfo,
        adBlockEndTimeInfo
    )

    override fun showError(error: Throwable) = delegate.showError(error)

    override fun setInitializationType(initializationType: InitializationType) =
        delegate.setInitializationType(initializationType)

    override fun setFullScreenState(newState: FullScreenState) = delegate.setFullScreenState(newState)

    override fun setChannel(channel: Channel?) = delegate.setChannel(channel)

    override fun setStream(stream: Stream) = delegate.setStream(stream)

    /**
     * Stores the event on the delegate, where getScreenVisibility reads it back. onResume sets
     * VISIBLE and onPause sets INVISIBLE.
     */
    fun setScreenVisibility(event: ScreenVisibilityEvent) {
        delegate.screenVisibility = event
    }

    override fun setFlag(channelLocked: Boolean) = delegate.setFlag(channelLocked)

    override fun getErrorStream(): m<PlayerException> = delegate.errorStream

    override fun setDuration(duration: Long) = delegate.setDuration(duration)

    override fun handleError(error: Throwable) = delegate.handleError(error)

    override fun setCurrentChannel(channel: Channel) = delegate.setCurrentChannel(channel)

    override fun setPosition(it: Long) = delegate.setPosition(it)

    override fun getFullScreenStream(): m<FullScreenState> = delegate.fullScreenStream

    override fun setBufferedPosition(bufferedPosition: Long) = delegate.setBufferedPosition(bufferedPosition)

    override fun getCurrentChannel(): Channel = delegate.currentChannel

    override fun getScreenVisibilityStream(): m<ScreenVisibilityEvent> = delegate.screenVisibilityStream

    override fun getScreenVisibility(): ScreenVisibilityEvent = delegate.screenVisibility

    override fun getCurrentUrl(): String = delegate.currentUrl

    override fun isPlaying(): Boolean = delegate.isPlaying

    override fun getClipType(): ClipType = delegate.clipType

    override fun isLive(): Boolean = delegate.isLive

    override fun isAdPlaying(): Boolean = delegate.isAdPlaying

    override fun isFullScreen(): Boolean = delegate.isFullScreen

    override fun isPrerollShown(): Boolean = delegate.isPrerollShown

    override fun isChannelLocked(): Boolean = delegate.isChannelLocked

    override fun getPlaybackEventStream(): m<Any> = delegate.playbackEventStream

    override fun showLoader() = delegate.showLoader()

    override fun hideLoader() = delegate.hideLoader()

    override fun showControls() = delegate.showControls()

    override fun hideControls() = delegate.hideControls()

    override fun enterFullScreen() = delegate.enterFullScreen()

    override fun exitFullScreen() = delegate.exitFullScreen()

}
