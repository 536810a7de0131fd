/*
 * Connects the view's purchase and login clicks to actions. Each purchase click loads the user
 * through the interactor and logs the buy-package event. It then waits for the first TvStartEvent
 * to be started, opens the package list and shows the bought state. A login click shows the bought
 * state directly, and errors from either stream go to handleErrorInView.
 */
package packagelist

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import locator.ServiceLocator
import app.logging2.LoggerHub
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import app.view2.Presenter
import base.BasePresenter
import statistics.logBuyPackage
import tvstart.TvStartEvent
import app.model.User2
import util.flatMapCompletableKeepingItem
import util.handleErrorInView

class PackageListPresenter(
    interactor: PackageUserProvider,
    routing: PackageListRouting,
    private val log: LoggerHub
) : BasePresenter<PackageListView, PackageUserProvider, PackageListRouting>(interactor, routing),
    Presenter<PackageListView> {

    override fun attachView(attachingView: PackageListView) {
        super.attachView(attachingView)

        // Under Rx rules an error ends this subscription, so later clicks are ignored until
        // attachView subscribes again.
        addDisposable(
            view?.observePurchaseClicks()
                ?.observeOn(ll.a_2.c())
                ?.withBuyPackageLog { getBuyPackageSource() }
                ?.observeOn(al.a_2.a())
                ?.flatMapCompletableKeepingItem { getPurchaseCompletable(it) }
                ?.subscribeBy(onError = ::onPurchaseError, onNext = ::onPurchaseSuccess)
        )

        addDisposable(
            view?.observeLoginClicks()
                ?.subscribeBy(onError = ::onStatusError, onNext = ::onStatusSuccess)
        )
    }

    private fun getBuyPackageSource(): BuyPackageSource =
        if (routing.isActivityAlive()) BuyPackageSource.ATV_PREMIUM_CHANNEL else BuyPackageSource.PREMIUM_CHANNEL

    /**
     * The user is not read here, so every purchase waits on waitForLogin.
     */
    private fun getPurchaseCompletable(user: User2): Completable = waitForLogin()


    private fun onPurchaseError(e: Throwable) {
        handleErrorInView(e, view)
    }

    private fun onPurchaseSuccess(user: User2) {
        routing.openPackageList()
        view?.showPackageBought()
    }

    private fun onStatusError(e: Throwable) {
        handleErrorInView(e, view)
    }

    private fun onStatusSuccess(it: Unit) {
        view?.showPackageBought()
    }

    /**
     * getSource() is called once, when attachView builds the chain, so the logged source is fixed
     * for that attachment rather than chosen per click.
     */
    private fun Observable<Unit>.withBuyPackageLog(getSource: () -> BuyPackageSource): Observable<User2> =
        flatMapSingle { fetchUser(it) }
            .logBuyPackage(log, getSource())

    private fun fetchUser(it: Unit): Single<User2> {
        return interactor.getUserSingle()
    }

    // Completes after the first TvStartEvent instance has been started.
    fun waitForLogin(): Completable {
        // If observeInstances completes without emitting, firstElement completes empty, start() is
        // never called and the Completable still completes.
        return ServiceLocator.getInstance().observeInstances(TvStartEvent::class.java)
            .firstElement()
            .doOnSuccess { startEvent -> startEvent.start() }
            .ignoreElement()
    }

}
