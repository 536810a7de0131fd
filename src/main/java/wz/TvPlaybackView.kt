package wz

import app.dalrivex.ChannelCardPosition
import app.model.PlayerState
import app.model.Program
import io.reactivex.Observable
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.player.PlayerControl

/** The TV playback screen as TvPlaybackPresenter drives it: the player's view with the screen's cards, keys and controls. */
interface TvPlaybackView : PlayerControl {

    fun currentCard(): ChannelCard?

    fun zapEvents(): Observable<ChannelCardPosition>

    fun channelCardClicks(): Observable<ChannelCard>

    fun channelMenuClicks(): Observable<ChannelCard>

    fun refreshRequests(): Observable<Unit>

    fun hideControlsRequests(): Observable<Unit>

    fun forwardClicks(): Observable<Unit>

    fun rewindClicks(): Observable<Unit>

    fun buyPackageClicks(): Observable<Unit>

    fun playerStates(): Observable<PlayerState>

    fun onPlayerStateChanged(state: PlayerState)

    fun showCurrentProgram(program: Program)

    fun showSelectedChannel(card: ChannelCard)

    fun showCategoryChannels(channels: List<ChannelCard>)

    fun showPrograms(programs: List<ChannelCard>)

    fun showVolumeAndBrightness(volume: Int, brightness: Int)

    fun seekForward(seconds: Int)

    fun seekBackward(seconds: Int)

    fun onTimerTick()

    fun onPlaybackStarted()

    fun shouldShowControlsOnStart(): Boolean

    fun showControls()

    fun hideControls()

    fun showLoading()

    fun hideLoadingAndShowControls()
}
