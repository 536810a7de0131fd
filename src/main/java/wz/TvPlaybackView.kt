/*
 * Contract between the TV playback presenter and its fragment. Subjects and observables carry the
 * viewer's channel choices, arrow keys, clicks and player states up to the presenter. Setters,
 * seek calls and the show/hide methods push program, channel, package and playback state down to
 * the screen.
 */
package wz

import app.dalrivex.ChannelCardPosition
import app.model.PlayerState
import app.model.PlayerState2
import app.model.Program
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.player.PlayerControl

/**
 * The TV playback screen (TvPlaybackFragment) as TvPlaybackPresenter drives it: the player's view with the screen's cards, keys,
 * playback rows and controls.
 */
interface TvPlaybackView : PlayerControl {

    /**
     * Nullable: there may be no current channel card.
     */
    fun getCurrentCard(): ChannelCard?

    fun getPlayerViewSubject(): PublishSubject<Unit>

    /**
     * Exposed as PublishSubjects, so the presenter can push values as well as observe them; a
     * subscriber receives only the values sent after it subscribes.
     */
    fun getChannelSelectedSubject(): PublishSubject<ChannelCard>

    fun getPlayChannelSubject(): PublishSubject<ChannelCard>

    fun getArrowKeySubject(): PublishSubject<ChannelCardPosition>

    fun refreshRequests(): Observable<Unit>

    fun hideControlsRequests(): Observable<Unit>

    fun forwardClicks(): Observable<Unit>

    fun rewindClicks(): Observable<Unit>

    fun buyPackageClicks(): Observable<Unit>

    /**
     * The view reports player states both by this stream and by calls to onPlayerStateChanged.
     */
    fun playerStates(): Observable<PlayerState>

    fun onPlayerStateChanged(state: PlayerState)

    fun setProgram(program: Program)

    fun setPlaybackState(state: PlayerState2)

    fun playChannel(card: ChannelCard)

    fun setChannelList(channelList: List<ChannelCard>)

    fun setChannels(channels: List<ChannelCard>)

    /**
     * The package price and channel count shown with the buy-package offer.
     */
    fun setPackageInfo(packagePrice: Float, channelsCount: Int)

    fun showVolumeAndBrightness(volume: Int, brightness: Int)

    /**
     * All four seek methods take their amount in seconds.
     */
    fun seekTo(seconds: Int)

    fun seekRelative(seconds: Int)

    fun seekForward(seconds: Int)

    fun seekBackward(seconds: Int)

    fun skipToNext()

    /**
     * Tells whether playback is currently in timeshift; resetTimeshift is its counterpart.
     */
    fun isTimeshiftActive(): Boolean

    fun resetTimeshift()

    fun refreshPlaybackControls()

    fun refreshPlaybackRow()

    fun onPlaybackStarted()

    fun shouldShowControlsOnStart(): Boolean

    fun showControls()

    fun hideControls()

    /**
     * The progress indicator pairs with showControls and hideControls; hideLoadingAndShowControls
     * does both steps in one call.
     */
    fun showProgress()

    fun hideProgress()

    fun hideLoadingAndShowControls()
}
