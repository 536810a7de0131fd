/*
 * Only records analytics for the channel list. Every channel selected on the attached view is
 * logged as a screen-change statistic carrying the channel name, with no navigation or interactor
 * call.
 */
package pl.wp.qualano.viper.channel_list

import analytics.events.PlayChannelStatistic
import app.core.trackScreenChange
import app.logging2.LoggerHub
import base.BasePresenter
import ki.EpgProgramListRouting
import common.TvInteractor
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.subscribeObservableDefault
import channellist.ChannelListView
import pl.wp.qualano.util.ErrorHandler

class ChannelListPresenterForStatistics(routing: EpgProgramListRouting,
                                        interactor: TvInteractor,
                                        private val log: LoggerHub)
    : BasePresenter<ChannelListView, TvInteractor, EpgProgramListRouting>(interactor, routing) {

    override fun attachView(attachingView: ChannelListView) {
        super.attachView(attachingView)

        addDisposable(view?.onChannelSelectEvent()?.let {
            // For a channel named News, the tracked text is "click channel News on list".
            subscribeObservableDefault(it,
                    { channel: Channel ->
                        log.trackScreenChange(PlayChannelStatistic("click channel ${channel.name} on list"))
                    }, {
                // Here the error is reported without a view reference, unlike the other
                // presenters.
                ErrorHandler.handleError(it)
            })
        })
    }
}
