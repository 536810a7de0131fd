/*
 * Drives the buy-premium dialog once a view is attached. It loads the popup and binds it. It then
 * wires three user streams: positive clicks, negative clicks and cancels. Positive clicks fetch
 * the user, log a buy-package event, reload the popup, report a statistic, dismiss the dialog and
 * route the positive button's action. Negative clicks and cancels log a statistic and then run the
 * switching presenter's initialization. Negative clicks also dismiss first. Every subscription
 * goes through addSubscription, and each error is passed to ErrorHandler with the view.
 */
package pl.wp.qualano.viper.channel_list.buy_premium_dialog

import base.BasePresenter
import buypremium.BuyPremiumDialogView
import buypremium.BuyPremiumInteractor
import buypremium.BuyPremiumRouting
import pl.wp.qualano.util.ErrorHandler
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import locator.ServiceLocator
import logging.Logger
import pl.wp.player.util.applyTo
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.util.doOnNextOrError
import pl.wp.qualano.util.flatMapEachCompletable
import pl.wp.qualano.util.logEachStatistic
import pl.wp.qualano.util.reportEachStatistic
import purchase.logBuyPackage
import statistic.BuyPremiumDialogStatistic
import statistic.BuyPremiumDialogStatistic.Action
import switching.SwitchingPresenter

class BuyPremiumDialogPresenter @Inject constructor(
    interactor: BuyPremiumInteractor,
    routing: BuyPremiumRouting,
    private val log: Logger
) : BasePresenter<BuyPremiumDialogView, BuyPremiumInteractor, BuyPremiumRouting>(interactor, routing) {

    override fun attachView(view: BuyPremiumDialogView) {
        super.attachView(view)

        // The popup is fetched on the io scheduler and bound on the main thread, because bindPopup
        // touches views.
        interactor.popup
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { ErrorHandler.handleError(it, view) },
                onSuccess = { view.bindPopup(it) }
            )
            .also { addSubscription(it) }

        // Switching to io first keeps the user fetch and logging off the main thread. The popup is
        // requested again on every click rather than reused from the initial load. doOnNextOrError
        // dismisses the dialog on both success and failure before routing.
        view.positiveClicks()
            .observeOn(Schedulers.io())
            .flatMapSingle { interactor.getUser() }
            .logBuyPackage(log, BuyPackageSource.CAPPING_DIALOG)
            .flatMapSingle { interactor.popup.subscribeOn(Schedulers.io()) }
            .map { it.positiveButton.action }
            .reportEachStatistic(log, BuyPremiumDialogStatistic(Action.Buy))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNextOrError { view.dismiss() }
            .applyTo({ router.handleAction(it) }, { ErrorHandler.handleError(it, view) })
            .also { addSubscription(it) }

        // The dialog is dismissed before initialization runs, so a slow or failing initialization
        // does not keep it on screen.
        view.negativeClicks()
            .logEachStatistic(log, BuyPremiumDialogStatistic(Action.Dismiss))
            .doOnNextOrError { view.dismiss() }
            .flatMapEachCompletable { initializationCompletable }
            .applyTo(onError = { ErrorHandler.handleError(it, view) })
            .also { addSubscription(it) }

        // No dismiss is needed here, because onCancel is only called once the dialog is already
        // being cancelled.
        view.cancelEvents()
            .logEachStatistic(log, BuyPremiumDialogStatistic(Action.Cancel))
            .flatMapEachCompletable { initializationCompletable }
            .applyTo(onError = { ErrorHandler.handleError(it, view) })
            .also { addSubscription(it) }
    }

    /**
     * Because this is a getter, each use queries the ServiceLocator again. firstElement uses only
     * the first SwitchingPresenter found. If there is none, the Maybe is empty and the Completable
     * finishes without doing anything.
     */
    private val initializationCompletable: Completable
        get() = ServiceLocator.getInstance()
            .getPresenters(SwitchingPresenter::class.java)
            .firstElement()
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { it.initializationIfAvailable() }
}
