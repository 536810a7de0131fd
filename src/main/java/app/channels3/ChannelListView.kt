/*
 * Defines the contract a channel-list screen implements. It has commands to show the loader,
 * channels, EPGs, errors and the selection, and queries for parental lock and a pending zap. It
 * also exposes streams of selections, clicks and refresh requests.
 */
package app.channels3

import app.main.MainView
import app.model.SimpleEpg
import lifecycle.LifecycleHost
import com.hannesdorfmann.mosby.mvp.MvpView
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.event.ZapChannelEvent
import reactive.Observable
import jy.ErrorView
import app.analytics7.SwipeEventSource

interface ChannelListView : MvpView, ErrorView, MainView, LifecycleHost, SwipeEventSource {

    fun showLoader()

    fun zapToChannel(channel: Channel)

    fun refreshView()

    fun onChannelsLoaded()

    fun isParentalLockEnabled(): Boolean

    fun showSimpleEpgs(simpleEpgs: List<SimpleEpg>)

    fun setListLocked(shouldListBeLocked: Boolean)

    fun setSelectedChannel(channel: Channel)

    val selectedChannel: Observable<Channel>

    /**
     * ChannelListPresenter subscribes to this stream in attachView and logs every clicked channel.
     */
    val channelClicks: Observable<Channel>

    fun showError(error: Throwable)

    fun showChannels(channels: List<Channel>)

    /**
     * A null result means no listed channel matches the zap event.
     */
    fun findChannelForZap(zapChannelEvent: ZapChannelEvent): Channel?

    fun isZapPending(): Boolean

    val refreshTrigger: Observable<Unit>

}
