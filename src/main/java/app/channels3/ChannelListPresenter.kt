/*
 * Turns channel clicks from the attached view into play-channel statistics for the logger hub.
 * Errors on the click stream go to handleError. The subscription is created in attachView and
 * registered through addDisposable.
 */
package app.channels3

import analytics.events.PlayChannelStatistic
import app.core.handleError
import app.core.subscribeWithHandlers
import app.core.trackScreenChange
import app.view2.Presenter
import app.logging2.LoggerHub
import pl.wp.qualano.data.entity.Channel
import base.BasePresenter
import app.analytics7.LoginView2
import common.TvInteractor

class ChannelListPresenter(routing: LoginView2,
        interactor: TvInteractor,
        private val log: LoggerHub) : BasePresenter<ChannelListView, TvInteractor, LoginView2>(interactor, routing),
        Presenter<ChannelListView> {

    override fun attachView(attachingView: ChannelListView) {
        // This runs before subscribing because the subscription reads `view`; if `view` is still
        // null, the safe calls skip subscribing.
        super.attachView(attachingView)

        addDisposable(view?.channelClicks?.subscribeWithHandlers(::logChannelClick, ::logError))
    }

    private fun logChannelClick(channel: Channel) {
        log.trackScreenChange(PlayChannelStatistic("click channel ${channel.name} on list"))
    }

    private fun logError(throwable: Throwable) = handleError(throwable)
}
