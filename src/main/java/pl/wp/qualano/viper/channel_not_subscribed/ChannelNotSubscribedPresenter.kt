/*
 * Presenter for a "channel not subscribed" screen that turns view clicks into package purchases. A
 * purchase click buys a package through the interactor on an IO thread and logs the purchase with
 * a source picked by routing. It then returns to the main thread, runs openSearchBottomSheet, and
 * tells routing and the view that the package was bought. A login click only shows the bought
 * state. Any error goes to handleErrorInView and ends that click stream.
 */
package pl.wp.qualano.viper.channel_not_subscribed

import app.core.handleErrorInView
import app.logging2.LoggerHub
import app.model.User
import app.utils.logBuyPackage
import base.BasePresenter
import channelnotsubscribed.ChannelNotSubscribedInteractor
import channelnotsubscribed.ChannelNotSubscribedRouting
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import packagelist.PackageListView
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.viper.bottomsheet_search.SearchBottomSheetPresenter

class ChannelNotSubscribedPresenter(
    interactor: ChannelNotSubscribedInteractor,
    routing: ChannelNotSubscribedRouting,
    private val log: LoggerHub,
) : BasePresenter<PackageListView, ChannelNotSubscribedInteractor, ChannelNotSubscribedRouting>(
    interactor,
    routing
) {

    override fun attachView(view: PackageListView?) {
        super.attachView(view)
        // Buying runs on the IO scheduler; routing and view calls run back on the main thread.
        addDisposable(this.view?.observePurchaseClicks()
            ?.observeOn(Schedulers.io())
            ?.buyPackageWithLogging { if (routing.isAtvPremiumChannel()) BuyPackageSource.ATV_PREMIUM_CHANNEL else BuyPackageSource.PREMIUM_CHANNEL }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.flatMapCompletableKeepingItem { openSearchBottomSheet() }
            ?.subscribeBy(
                onError = { it.handleErrorInView(this.view) },
                onNext = {
                    routing.onPackageBought()
                    this.view?.showPackageBought()
                }
            ))
        addDisposable(this.view?.observeLoginClicks()?.subscribeBy(
            onError = { it.handleErrorInView(this.view) },
            onNext = { this.view?.showPackageBought() }
        ))
    }

    /**
     * source() runs once, when the chain is built in attachView, so the ATV check is not redone
     * for each click; flatMapSingle allows overlapping purchases if clicks arrive while one is
     * pending.
     */
    private fun Observable<Unit>.buyPackageWithLogging(source: () -> BuyPackageSource): Observable<User> =
        flatMapSingle { interactor.buyPackageSingle() }.logBuyPackage(log, source())

    /**
     * Dismisses only the first registered SearchBottomSheetPresenter; with none registered the
     * Completable simply completes.
     */
    private fun openSearchBottomSheet() = Moviper.getInstance().getPresenters(SearchBottomSheetPresenter::class.java)
        .firstElement()
        .doOnSuccess { it.dismissBottomSheet() }
        .ignoreElement()
}
