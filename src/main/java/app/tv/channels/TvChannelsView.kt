/*
 * Sets out the contract for the channels screen. The observe methods turn user actions, selections
 * and timeline position into streams. The show, hide, seek and select methods let a presenter push
 * state back. isPlaybackActive and getSelectedChannel answer synchronous reads. Through
 * SwipeEventSource it also supplies swipe events.
 */
package app.tv.channels

import app.dalrivex.ChannelCardPosition
import app.model.PlayerState2
import app.model.Program
import com.hannesdorfmann.mosby.mvp.MvpView
import pl.wp.qualano.data.entity.tv.ChannelCard
import app.items.Observable
import swipe.SwipeEventSource

interface TvChannelsView : MvpView, SwipeEventSource {

    fun observeCurrentChannel(): Observable<ChannelCard>

    fun observePlayback(): Observable<Unit>

    fun observeTimeline(): Observable<ChannelCardPosition>

    fun observeFirstChannel(): Observable<ChannelCard>

    fun observeSelectedChannel(): Observable<Unit>

    fun hidePlayer()

    fun showError()

    fun hideLoading()

    fun showState(state: PlayerState2)

    fun showProgram(program: Program)

    fun showEmptyState()

    fun isPlaybackActive(): Boolean

    fun getSelectedChannel(): ChannelCard

    fun selectChannel(card: ChannelCard)

    fun observeDetails(): Observable<Unit>

    fun observeEpg(): Observable<Unit>

    fun seekForward(seconds: Int)

    fun seekBackward(seconds: Int)

    fun showVelmeTec(cards: List<ChannelCard>)

    fun showDalriVex(cards: List<ChannelCard>)

    fun observePackages(): Observable<Unit>

    /**
     * The Float and Int types match what the interactor's getCheapestPackagePrice and
     * getChannelsCount emit.
     */
    fun showPackagePrice(packagePrice: Float, channelsCount: Int)

}
