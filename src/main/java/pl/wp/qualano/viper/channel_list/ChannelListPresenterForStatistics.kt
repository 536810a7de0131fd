package pl.wp.qualano.viper.channel_list

import tracking.TrackingEvent
import base.BasePresenter
import ki.EpgProgramListRouting
import ki.TvRegisterInteractor
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.subscribeObservableDefault
import channellist.ChannelListView
import logging.Logger
import pl.wp.qualano.util.ErrorHandler
import helpers.EventTracker

/**
 * Presenter that only records a tracking event for each channel selected on the list; it has no
 * other effect on the view.
 */
class ChannelListPresenterForStatistics(routing: EpgProgramListRouting,
                                        interactor: TvRegisterInteractor,
                                        private val log: Logger)
    : BasePresenter<ChannelListView, TvRegisterInteractor, EpgProgramListRouting>(interactor, routing) {

    override fun attachView(attachingView: ChannelListView) {
        super.attachView(attachingView)

        addDisposable(view?.channelSelections()?.let {
            subscribeObservableDefault(it,
                    { channel: Channel ->
                        EventTracker.track(log, TrackingEvent("click channel ${channel.name} on list"))
                    }, {
                // This handler gets no view, unlike the other presenters.
                ErrorHandler.handleError(it)
            })
        })
    }
}
