/*
 * Drives the buy premium dialog: attachView turns the view's three click streams into
 * subscriptions, each added through the unary plus so they are disposed with the presenter. A buy
 * click calls interactor.buyPackage, logs statistics, runs view.dismiss through runOnNextOrError,
 * and on success asks routing to open the package list. Cancel and later clicks record a statistic
 * and then wait on observePurchaseResult. Every stream sends errors to handleErrorInView.
 */
package app.buypremium

import analytics.events.BuyPremiumClickStatistic
import app.channelplayer.ChannelPlayerPresenter
import app.core.handleErrorInView
import app.core.mapToCompletable
import app.core.recordDispatchStatistic
import app.core.recordNextStatistic
import app.core.runOnNextOrError
import app.logging2.LoggerHub
import app.utils.logBuyPackageStatistic
import bl.Disposable
import app.view2.Presenter
import locator.ServiceLocator
import pl.wp.player.util.subscribeSafely
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import base.BasePresenter
import xk.Completable

class BuyPremiumPresenter(
    interactor: BuyPackageInteractor,
    routing: BuyPremiumRouting,
    private val log: LoggerHub
) :
    BasePresenter<BuyPremiumView, BuyPackageInteractor, BuyPremiumRouting>(
        interactor,
        routing
    ),
    Presenter<BuyPremiumView> {

    override fun attachView(view: BuyPremiumView) {
        super.attachView(view)
        + view.buyClicks()
            .observeOn(ll.a_2.c())
            .flatMapSingle {
                // A purchase is started for every click, repeated ones included, and each User2
                // result flows downstream on its own.
                interactor.buyPackage()
            }
            .logBuyPackageStatistic(log, BuyPackageSource.CAPPING_DIALOG)
            .recordNextStatistic(log, BuyPremiumClickStatistic(BuyPremiumClickStatistic.BuyPremiumAction.OpenedAction))
            .observeOn(al.a_2.a())
            .runOnNextOrError { view.dismiss() }
            .subscribeSafely(
                onSuccess = {
                    routing.openPackageList()
                },
                onError = { handleErrorInView(it, view) }
            )
        + view.cancelClicks()
            .recordDispatchStatistic(log, BuyPremiumClickStatistic(BuyPremiumClickStatistic.BuyPremiumAction.ConfirmedAction))
            .runOnNextOrError { view.dismiss() }
            .mapToCompletable { observePurchaseResult() }
            .subscribeSafely(
                onError = { handleErrorInView(it, view) }
            )
        + view.laterClicks()
            .recordDispatchStatistic(log, BuyPremiumClickStatistic(BuyPremiumClickStatistic.BuyPremiumAction.DismissedAction))
            .mapToCompletable { observePurchaseResult() }
            .subscribeSafely(
                onError = { handleErrorInView(it, view) }
            )
    }

    /**
     * Completes through the toCompletable of the first ChannelPlayerPresenter the ServiceLocator
     * emits; until one is emitted, it stays pending.
     */
    fun observePurchaseResult(): Completable =
        ServiceLocator.getInstance().observe(ChannelPlayerPresenter::class.java)
            .firstElement()
            .v(ll.a_2.c())
            .flatMapCompletable { it.toCompletable() }

    // Keeps the subscription so it is disposed together with the presenter
    operator fun Disposable.unaryPlus() {
        addDisposable(this)
    }
}
