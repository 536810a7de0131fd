/*
 * Drives the player's switch-restriction banner. Each banner click routes to the buy-package
 * screen and, on IO, loads the user to log a buy-package event with an ATV or non-ATV source.
 * Remaining-switch counts come from the first SwitchRestrictionPresenter yielded through g_2 and
 * are shown on the main thread. setBannerVisible pushes into toggleBannerEvents, which runs a
 * show, time-left or hide action for each value. Values pushed before attachView are lost, as a
 * PublishSubject replays nothing.
 */
package pl.wp.qualano.viper.player.switch_restriction_banner

import banner.SwitchRestrictionBannerInteractor
import banner.SwitchRestrictionBannerRouting
import banner.SwitchRestrictionBannerView
import g6.a_2
import pl.wp.qualano.util.ErrorHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.util.flatMapCompletableToObservable
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.player.switch_restriction.SwitchRestrictionPresenter
import purchase.logBuyPackage
import s6.g_2

class SwitchRestrictionBannerPresenter(
        interactor: SwitchRestrictionBannerInteractor,
        routing: SwitchRestrictionBannerRouting,
        private val log: Logger
) : a_2<SwitchRestrictionBannerView, SwitchRestrictionBannerInteractor, SwitchRestrictionBannerRouting>(interactor, routing) {

    private val toggleBannerEvents: PublishSubject<Boolean> = PublishSubject.create()

    override fun attachView(view: SwitchRestrictionBannerView?) {
        super.attachView(view)

        // Navigation and logging subscribe to getBannerClicks separately, so each click reaches
        // both; with a null view no chain is built.
        e(view?.getBannerClicks()
                ?.subscribeObservableDefault(
                        { routing.navigateToBuyPackage() },
                        { ErrorHandler.handle(it, view) }
                ))

        e(view?.getBannerClicks()
                ?.observeOn(Schedulers.io())
                ?.loadUserWithSource { if (routing.isAtv()) BuyPackageSource.ATV_DISTRACTION_PLAYER_BANNER else BuyPackageSource.DISTRACTION_PLAYER_BANNER }
                ?.subscribeObservableDefault(onError = { log.logError(it) }))

        // firstElement takes a single presenter; its stream then feeds every later count to the
        // view.
        e(g_2.getInstance()
                .i(SwitchRestrictionPresenter::class.java)
                .firstElement()
                .flatMapObservable { it.remainingSwitchesStream() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                        { view?.showRemainingSwitches(it) },
                        { ErrorHandler.handle(it, view) }
                ))

        // True runs bannerAction, which shows the time left on ATV or shows the banner elsewhere;
        // false hides the banner.
        e(toggleBannerEvents
                .observeOn(Schedulers.io())
                .flatMapCompletableToObservable { if(it) bannerAction else createHideBannerAction() }
                .subscribeOn(Schedulers.io())
                .subscribeObservableDefault(
                        onError = { ErrorHandler.handle(it, view) }
                ))
    }

    fun setBannerVisible(isVisible: Boolean) = toggleBannerEvents.onNext(isVisible)

    /**
     * subscribeOn makes fromCallable run the view call, and its completion, on the main thread.
     */
    private fun createShowBannerAction() = Completable
            .fromCallable { view?.showBanner() }
            .subscribeOn(AndroidSchedulers.mainThread())

    private fun createHideBannerAction() = Completable
            .fromCallable { view?.hideBanner() }
            .subscribeOn(AndroidSchedulers.mainThread())

    /**
     * action() runs once when the chain is assembled in attachView, so the ATV check fixes the
     * logged source for all later clicks of that attach.
     */
    private fun Observable<Unit>.loadUserWithSource(action: () -> BuyPackageSource) = flatMapSingle {
        interactor.getUser()
    }.logBuyPackage(log, action())

    /**
     * Shows the channel package's expiry on the main thread, then drops the value so the result is
     * a Completable.
     */
    private fun createRestrictedBannerAction() = interactor.getChannelPackage()
            .map { it.expiry }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { view?.showTimeLeft(it) }
            .ignoreElement()

    /**
     * A getter rather than a stored value: each access rechecks isAtv and builds a fresh
     * Completable.
     */
    private val bannerAction: Completable
        get() = if (routing.isAtv()) createRestrictedBannerAction() else createShowBannerAction()
}
