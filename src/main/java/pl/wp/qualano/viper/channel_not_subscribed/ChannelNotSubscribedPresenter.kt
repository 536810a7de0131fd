package pl.wp.qualano.viper.channel_not_subscribed

import analytics.logBuyPackage
import base.BasePresenter
import channelnotsubscribed.ChannelNotSubscribedInteractor
import channelnotsubscribed.ChannelNotSubscribedRouting
import channelnotsubscribed.ChannelNotSubscribedView
import common.showErrorMessage
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import locator.ServiceLocator
import logging.Logger
import model.User
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.viper.bottomsheet_search.SearchBottomSheetPresenter

class ChannelNotSubscribedPresenter(
    interactor: ChannelNotSubscribedInteractor,
    routing: ChannelNotSubscribedRouting,
    private val log: Logger,
) : BasePresenter<ChannelNotSubscribedView, ChannelNotSubscribedInteractor, ChannelNotSubscribedRouting>(
    interactor,
    routing
) {

    override fun attachView(view: ChannelNotSubscribedView?) {
        super.attachView(view)
        // Each click runs buyPackageSingle, logs it with a source chosen by isAtvPremiumChannel at
        // subscription, dismisses the search bottom sheet, then notifies routing and closes the
        // view. An error ends the stream, so later clicks are ignored.
        addDisposable(this.view?.buyPackageClicks()
            ?.observeOn(ga.a_2.c())
            ?.buyPackageWithLogging { if (routing.isAtvPremiumChannel()) BuyPackageSource.ATV_PREMIUM_CHANNEL else BuyPackageSource.PREMIUM_CHANNEL }
            ?.observeOn(j9.a_2.a())
            ?.flatMapCompletableKeepingItem { openSearchBottomSheet() }
            ?.subscribeBy(
                onError = { it.showErrorMessage(this.view) },
                onNext = {
                    routing.onPackageBought()
                    this.view?.close()
                }
            ))
        // Any click on the search bottom sheet closes this view.
        addDisposable(this.view?.searchBottomSheetClicks()?.subscribeBy(
            onError = { it.showErrorMessage(this.view) },
            onNext = { this.view?.close() }
        ))
    }

    /**
     * The source lambda is evaluated once, when the chain is built, not once per purchase.
     */
    private fun Observable<Unit>.buyPackageWithLogging(source: () -> BuyPackageSource): Observable<User> =
        flatMapSingle { interactor.buyPackageSingle() }.logBuyPackage(log, source())

    /**
     * Completes after the first registered SearchBottomSheetPresenter is dismissed; waits while
     * none is available.
     */
    private fun openSearchBottomSheet() = ServiceLocator.getInstance().getService(SearchBottomSheetPresenter::class.java)
        .firstElement()
        .doOnSuccess { it.dismissBottomSheet() }
        .ignoreElement()
}
