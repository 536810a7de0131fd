/*
 * Drives the buy-package banner by subscribing, in attachView, to the view's buy clicks, the
 * channel-switch restriction codes and a visibility subject, each kept through addDisposable. A
 * click both opens the package list and, on the io scheduler, fetches the local user for
 * logBuyPackage. Values passed to setBannerVisible choose between the device-dependent buy flow
 * and hiding the loading indicator. View calls are moved to the main thread.
 */
package app.buypackage3

import base.BasePresenter
import al.AndroidSchedulers
import app.view2.Presenter
import io.reactivex.subjects.a_2
import je.ServiceLocator
import ll.Schedulers
import app.channelswitch.ChannelSwitchPresenter
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import app.logging2.LoggerHub
import app.core.handleErrorInView
import app.core.mapToCompletable
import app.core.subscribeBy
import app.model.User
import app.utils.logBuyPackage
import xk.Completable
import xk.Observable

class BuyPackagePresenter(
    interactor: BuyPackageInteractor,
    routing: BuyPackageRouting,
    private val log: LoggerHub
) : BasePresenter<BuyPackageView, BuyPackageInteractor, BuyPackageRouting>(
    interactor,
    routing
), Presenter<BuyPackageView> {

    /**
     * Carries values from setBannerVisible to the subscription made in attachView: true starts
     * buyFlowForDevice, false starts buyPackageDirect.
     */
    private val visibilitySubject = a_2.f<Boolean>()

    override fun attachView(view: BuyPackageView?) {
        super.attachView(view)

        // With a null view, buyClicks is never called, addDisposable gets null and no click
        // handling is set up.
        addDisposable(view?.buyClicks()?.subscribeBy(
            onNext = { routing.openPackageList() },
            onError = { error -> handleErrorInView(error, view) }
        ))

        // buyClicks is called a second time for this logging chain. resolveBuySource runs once
        // here at attach time, not on each click, so every logged click carries the device type
        // checked at attach.
        addDisposable(wrapPurchaseFlow(view?.buyClicks()?.observeOn(Schedulers.io())) {
            resolveBuySource()
        }
            ?.subscribeBy(
                onError = { t -> log.report(exception = t) }
            )
        )

        // Waits for the first ChannelSwitchPresenter from ServiceLocator, then shows each of its
        // restriction codes as the remaining switch count.
        addDisposable(ServiceLocator.getInstance()
            .observe(ChannelSwitchPresenter::class.java)
            .firstElement()
            .flatMapObservable { presenter ->
                presenter.restrictionCodes
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { remainigSwitches ->
                    view?.showRemainingSwitches(remainigSwitches)
                },
                onError = { error -> handleErrorInView(error, view) }
            )
        )

        addDisposable(visibilitySubject
            .observeOn(Schedulers.io())
            .mapToCompletable {
                when (it) {
                    true -> buyFlowForDevice()
                    false -> buyPackageDirect()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error -> handleErrorInView(error, view) }
            ))
    }

    private fun resolveBuySource(): BuyPackageSource {
        val isTv = routing.isAtvDevice()
        return if (isTv) {
            BuyPackageSource.ATV_DISTRACTION_PLAYER_BANNER
        } else {
            BuyPackageSource.DISTRACTION_PLAYER_BANNER
        }
    }

    /**
     * Returns null without calling block when there is no click stream. Otherwise each click
     * becomes one fetchLocalUser call, and logBuyPackage wraps the user stream.
     */
    private fun wrapPurchaseFlow(
        source: Observable<Unit>?,
        block: () -> BuyPackageSource
    ): Observable<User>? {
        val purchases = source?.flatMapSingle {
            interactor.fetchLocalUser()
        } ?: return null
        return logBuyPackage(purchases, log, source = block())
    }

    /**
     * subscribeOn the main thread makes hideLoading run there, even though the visibility chain
     * subscribes on io.
     */
    fun buyPackageDirect(): Completable {
        return Completable.fromCallable { view?.hideLoading() }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Without a context isAtvDevice is false, so the loading path is taken.
     */
    fun buyFlowForDevice(): Completable {
        val isTv = routing.isAtvDevice()
        return if (isTv) {
            buyCheapestPackage()
        } else {
            buyPackageWithLoading()
        }
    }

    fun buyCheapestPackage(): Completable {
        // Completes without a value: cheapestAmountMinor reaches showLowestPackagePrice unchanged
        // (1999 stays 1999), and that call runs on the main thread after observeOn.
        return interactor.fetchCheapestPackage()
            .map {
                it.cheapestAmountMinor
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { price -> view?.showLowestPackagePrice(price) }
            .ignoreElement()
    }

    fun buyPackageWithLoading(): Completable {
        return Completable.fromCallable { view?.showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
    }

    fun setBannerVisible(isVisible: Boolean) {
        visibilitySubject.onNext(isVisible)
    }
}
