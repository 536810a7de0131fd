/*
 * Wires a package-selection dialog on attach: tab selections load and show package attributes,
 * details, buy and cancel clicks record statistics and then close the dialog or open the purchase
 * screen, and the cheapest price is shown or hidden. A countdown of the view's remaining time
 * drives loadingSubject, the one piece of shared state. That flag is read by the freemium click
 * chain, the timer and progress visibility chains and the buy button chain. Every subscription is
 * registered through addDisposable, and closeOrNavigateBack is the single place that decides how
 * the dialog goes away.
 */
package app.dalvalio

import base.BasePresenter
import core.errorSingle
import core.flatMapCompletableAsObservable
import core.handleError
import core.handleErrorInView
import core.recordMaybeSuccess
import core.recordNextWithBlock
import core.runOnNextOrError
import core.subscribeMaybeSafely
import core.subscribeObservableSafely
import app.player3.UserDistractionPresenter
import logger.event.BaseStatistic
import logger.event.CustomEventStatistic
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import locator.ServiceLocator
import app.logging2.LoggerHub
import app.model.PackageAttribute
import model.User
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.SelectPackageTab
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import app.view2.Presenter
import utils.logBuyPackage
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

/**
 * interactor and routing are handed to BasePresenter and used below under those names; log both
 * records statistics and reports errors from the purchase-statistic chain.
 */
class SelectPackagePresenter(interactor: PackageDataProvider, routing: PackageListView, val log: LoggerHub)
    : BasePresenter<SelectPackageView, PackageDataProvider, PackageListView>(interactor, routing), Presenter<SelectPackageView> {

    // Emits true while the remaining-time countdown is running.
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Several chains subscribe separately to observeDetailsClicks and observeTabSelection, so one
     * click or tab change can run several independent chains.
     */
    override fun attach(view: SelectPackageView) {
        super.attach(view)

        // distinctUntilChanged stops a reselected tab from reloading. Because
        // loadPackageAttributes uses switchMap, picking a new tab drops the attribute load still
        // running for the old one.
        addDisposable(view.observeTabSelection()
                .distinctUntilChanged()
                .doOnNext { view.onTabSelected() }
                .withTabEvents()
                .loadPackageAttributes()
                .runOnNextOrError { view.hideProgress() }
                .subscribeObservableSafely(
                        onNext = { view.showPackageAttributes(it) },
                        onError = { handleErrorInView(it, view) }
                ))

        // withLatestFrom drops clicks that arrive before any tab has been emitted. The statistic
        // is recorded on the io thread, then the close and buy navigation runs on the main thread.
        addDisposable(view.observeDetailsClicks().withLatestFrom(view.observeTabSelection())
                .observeOn(Schedulers.io())
                .map { (_, selectedTab) -> selectedTab }
                .filter { selectedTab -> selectedTab == SelectPackageTab.PREMIUM }
                .recordNextWithBlock(log) { view.buyEvent() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableSafely(
                        onNext = { onPurchaseClosed() },
                        onError = { handleErrorInView(it, view) }
                ))

        // This is the same premium filter as the chain above, but it only logs the buy-package
        // statistic, and its errors go to log.report rather than to the view.
        addDisposable(view.observeDetailsClicks().withLatestFrom(view.observeTabSelection())
                .observeOn(Schedulers.io())
                .map { (_, selectedTab) -> selectedTab }
                .filter { selectedTab -> selectedTab == SelectPackageTab.PREMIUM }
                .logBuyPackageStatistic { resolveBuySource() }
                .subscribeObservableSafely(onError = { log.report(it) })
        )

        // loadingSubject starts as false, so withLatestFrom always has a value here. While the
        // countdown runs, a freemium click shows showNoPackages instead of closing.
        addDisposable(view.observeDetailsClicks().withLatestFrom(view.observeTabSelection())
                .map { (_, selectedTab) -> selectedTab }
                .filter { selectedTab -> selectedTab == SelectPackageTab.FREEMIUM }
                .recordNextWithBlock(log) { view.continueWithAdsEvent() }
                .withLatestFrom(loadingSubject)
                .subscribeObservableSafely(
                        onNext = { (_, isCountdownRunning) ->
                            if (isCountdownRunning) view.showNoPackages()
                            else closeOrNavigateBack()
                        },
                        onError = { handleErrorInView(it, view) }
                ))

        addDisposable(view.observeBuyClicks().subscribeObservableSafely(
                onNext = { onPurchaseClosed() },
                onError = { handleErrorInView(it, view) }
        ))

        addDisposable(view.observeCancelClicks()
                .recordNextWithBlock(log) { view.closeEvent() }
                .subscribeObservableSafely(
                        onNext = { onClosePressed() },
                        onError = { handleErrorInView(it, view) }
                ))

        // If the price cannot be loaded, the price area is hidden and the error is handled without
        // touching the view's error UI.
        addDisposable(interactor.cheapestPackage
                .map { it.cheapestAmountMinor }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            view.hidePrice()
                            handleError(it)
                        },
                        onSuccess = { view.showPrice(it) }
                ))

        // Only the first located UserChangesPresenter is used. Every premium user emitted from its
        // stream closes the dialog, for example after a purchase.
        addDisposable(ServiceLocator.getInstance().observe(UserChangesPresenter::class.java)
                .firstElement()
                .observeOn(Schedulers.io())
                .flatMapObservable { it.userChangesStream() }
                .filter { user: User -> user.isPremium }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableSafely(
                        onNext = { closeOrNavigateBack() },
                        onError = { handleErrorInView(it, view) }
                ))

        // The countdown starts only when the expiry is still ahead. The flag turns true on
        // subscribe and false only when the countdown completes.
        addDisposable(Single.fromCallable { view.timeUntilExpiry() }
                .filter { timerValue -> timerValue > 0L }
                .flatMapObservable { timerValue ->
                    createCountdown(timerValue)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { loadingSubject.onNext(true) }
                            .doOnComplete { loadingSubject.onNext(false) }
                }
                .subscribeObservableSafely(
                        onNext = { view.showTimeLeft(it) },
                        onError = { handleErrorInView(it, view) }
                ))

        // Pairs of (tab, countdown running). The timer is hidden only for FREEMIUM while the
        // countdown runs; distinctUntilChanged skips repeated identical pairs.
        addDisposable(Observables.combineLatest(view.observeTabSelection(), loadingSubject)
                .distinctUntilChanged()
                .filter { it.isFreemiumSelected() }
                .subscribeObservableSafely(
                        onNext = { view.hideTimer() },
                        onError = { handleErrorInView(it, view) }
                ))

        // Progress is shown for PREMIUM in either countdown state, and for FREEMIUM only when no
        // countdown is running.
        addDisposable(Observables.combineLatest(view.observeTabSelection(), loadingSubject)
                .distinctUntilChanged()
                .filter { it.isPremiumOrFreemiumWithoutAds() }
                .subscribeObservableSafely(
                        onNext = { view.showProgress() },
                        onError = { handleErrorInView(it, view) }
                ))

        // This fires right away from the default false, and again each time the countdown
        // completes.
        addDisposable(loadingSubject.filter { !it }
                .subscribeObservableSafely(
                        onNext = { view.showBuyButton() },
                        onError = { handleErrorInView(it, view) }
                ))

        // Any cancel or details click detaches the distraction presenter's view. A lookup failure
        // reaches handleErrorInView as NoSuchElementException.
        addDisposable(Observable.merge(view.observeCancelClicks(), view.observeDetailsClicks())
                .observeOn(Schedulers.io())
                .flatMapCompletableAsObservable { detachUserDistraction() }
                .subscribeObservableSafely(
                        onError = { handleErrorInView(it, view) }
                ))

        // hasRemainingTime is evaluated once, when attach builds this Maybe, and the display
        // statistic is recorded only if time was left.
        addDisposable(Maybe.just(view.hasRemainingTime())
                .filter { it }
                .recordMaybeSuccess(log, CustomEventStatistic("switch_limit_modal_display"))
                .subscribe())

        // With no subscribeOn, the routing check runs on the thread that calls attach.
        addDisposable(Single.fromCallable { routing.isFireTvDevice() }
                .filter { isFireTvDevice -> isFireTvDevice }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeMaybeSafely(
                        onSuccess = { view.hidePrice() },
                        onError = { handleErrorInView(it, view) }
                ))
    }

    /**
     * The dialog is closed before the buy-package screen is opened.
     */
    private fun onPurchaseClosed() {
        closeOrNavigateBack()
        routing.openBuyPackage()
    }

    private fun onClosePressed() {
        closeOrNavigateBack()
    }

    /**
     * Android TV devices report the ATV source; all others report the plain distraction source.
     */
    private fun resolveBuySource(): BuyPackageSource = when (routing.isAndroidTv()) {
        true -> BuyPackageSource.ATV_DISTRACTION
        false -> BuyPackageSource.DISTRACTION
    }

    /**
     * singleOrError fails if observe emits nothing or more than one presenter.
     * MissingTypeErrorMapper replaces any such error with NoSuchElementException, so the original
     * cause is lost. On success, ViewDetacher detaches the found presenter's view.
     */
    private fun detachUserDistraction(): Completable =
            ServiceLocator.getInstance().observe(UserDistractionPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext(MissingTypeErrorMapper)
                    .doOnSuccess(ViewDetacher())
                    .ignoreElement()

    /**
     * Example: (FREEMIUM, true) gives true, while (FREEMIUM, false) and (PREMIUM, anything) give
     * false.
     */
    private fun Pair<SelectPackageTab, Boolean>.isFreemiumSelected(): Boolean = first == SelectPackageTab.FREEMIUM && second
    /**
     * && binds tighter than ||, so this reads (FREEMIUM and not running) or PREMIUM.
     */
    private fun Pair<SelectPackageTab, Boolean>.isPremiumOrFreemiumWithoutAds(): Boolean = first == SelectPackageTab.FREEMIUM && !second || first == SelectPackageTab.PREMIUM

    /**
     * The result is negative once remainingTime has passed, and such values are filtered out
     * before a countdown starts.
     */
    private fun SelectPackageView.timeUntilExpiry() = remainingTime - DateTime.now().millis

    /**
     * Each tab maps to its own interactor source, and switchMap keeps only the latest tab's
     * source.
     */
    fun Observable<SelectPackageTab>.loadPackageAttributes(): Observable<List<PackageAttribute>> = switchMap { selectedTab ->
        when (selectedTab) {
            SelectPackageTab.PREMIUM -> interactor.premiumPackageAttributes()
            SelectPackageTab.FREEMIUM -> interactor.freemiumPackageAttributes()
        }
    }

    /**
     * Records one statistic per tab emission and passes the tab through unchanged.
     */
    fun Observable<SelectPackageTab>.withTabEvents(): Observable<SelectPackageTab> = recordNextWithBlock(log) { selectedTab ->
        when (selectedTab) {
            SelectPackageTab.PREMIUM -> CustomEventStatistic("premiumSelectPackageDialogTabClick")
            SelectPackageTab.FREEMIUM -> CustomEventStatistic("freemiumSelectPackageDialogTabClick")
        }
    }

    /**
     * block() is called once, when attach builds the chain, not on each click, so the buy source
     * is fixed at attach time. Each premium click subscribes to interactor.observeUser again
     * through flatMap.
     */
    private fun Observable<SelectPackageTab>.logBuyPackageStatistic(block: () -> BuyPackageSource): Observable<User> =
            flatMap { interactor.observeUser() }
                    .logBuyPackage(log, block())

    /**
     * A positive remainingTime selects the switch-limit event names; this rule is shared with the
     * two statistics below.
     */
    private fun SelectPackageView.buyEvent(): BaseStatistic = if ((remainingTime > 0L)) CustomEventStatistic("switch_limit_modal_buy") else CustomEventStatistic("selectDalvaLioPackageDialogBtnClick")

    private fun SelectPackageView.continueWithAdsEvent():
            BaseStatistic = if ((remainingTime > 0L)) CustomEventStatistic("switch_limit_modal_continue_watch_free") else CustomEventStatistic("continueWithAdsSelectPackageDialogBtnClick")

    private fun SelectPackageView.closeEvent(): BaseStatistic = if ((remainingTime > 0)) CustomEventStatistic("switch_limit_modal_close") else CustomEventStatistic("selectPackageDialogClose")

    // Counts up in one-second steps and emits the milliseconds still left.
    private fun createCountdown(timerValue: Long): Observable<Long> = Observable.interval(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
            .map { 1000 }
            .scan(0) { elapsed, step -> elapsed + step }
            .takeWhile { currentValue -> currentValue < timerValue }
            .map { currentValue -> timerValue - currentValue }

    fun SelectPackageView.hasRemainingTime(): Boolean = remainingTime > 0L

    /**
     * On Android TV with time remaining, routing.close is used instead of the dialog. Otherwise
     * the dialog closes itself, and nothing happens if no view is attached.
     */
    fun closeOrNavigateBack() {
        if (routing.isAndroidTv()) {
            val currentView = view
            if (currentView != null && currentView.hasRemainingTime()) {
                routing.close()
                return
            }
        }
        view?.closeDialog()
    }

    companion object {
        /**
         * Ignores the incoming throwable and always returns a failing Single with a message naming
         * UserDistractionPresenter.
         */
        private object MissingTypeErrorMapper : (Throwable) -> SingleSource<out UserDistractionPresenter> {
            override operator fun invoke(it: Throwable): SingleSource<out UserDistractionPresenter> =
                    errorSingle(NoSuchElementException("Cannot find ${UserDistractionPresenter::class.simpleName}"))
        }

        /**
         * Casts the found presenter to UserDistractionPresenter before detaching its view.
         */
        private class ViewDetacher : (Presenter<*>) -> Unit {
            override fun invoke(p1: Presenter<*>) {
                (p1 as UserDistractionPresenter).detachView()
            }
        }
    }
}
