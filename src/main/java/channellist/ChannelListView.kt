/*
 * Contract between the TV tab's channel list presenter and its view. The presenter pushes
 * channels, EPG entries, loading, cover and lock state into the view. It reads back the list's
 * state and streams of load-more, selection, EPG-click and scroll events.
 */
package channellist

import app.model.SimpleEpg
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import jy.ErrorView
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.data.event.ZapChannelEvent

/**
 * The channel list of the TV tab.
 */
interface ChannelListView : MvpView, ErrorView {
    fun showLoading()
    fun showChannels(channels: List<Channel>)
    fun showEPGs(simpleEpgs: List<SimpleEpg>)
    fun scrollToEPGPosition(channel: Channel)
    fun updateChannel(channel: Channel?)
    /**
     * The return type is nullable, so callers must handle a null channel.
     */
    fun getAdjacentChannel(zapChannelEvent: ZapChannelEvent): Channel?
    fun showErrorToast(error: Throwable)
    fun onLoadMore(): Observable<Unit>
    fun markChannelsLockedState(shouldListBeLocked: Boolean)
    fun isListNotEmpty(): Boolean
    fun isEndReached(): Boolean
    fun onListAlphaLevel(): Boolean
    fun showCover()
    fun hideCover()
    fun onChannelSelectEvent(): Subject<Channel>
    fun onEpgClickEvent(): Subject<Channel>
    fun observeScrollEvent(): Observable<ScrollEventDirection>
}
