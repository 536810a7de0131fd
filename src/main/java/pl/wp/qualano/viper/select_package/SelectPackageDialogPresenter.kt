/*
 * Drives a package-selection dialog that lets the user pick a premium or freemium tab, see that
 * tab's package attributes and a price, and act on the chosen tab. Every reaction is an Rx
 * subscription set up in attachView and handed to addDisposable, so the base presenter owns their
 * lifetime. Streams share state through counterEnabledEvents, which is true while a countdown
 * derived from the view's timerEndMillis runs. That flag picks the freemium layout and what the
 * freemium button does. Exits go through closeDialog, which on Android TV in switch-limit mode
 * opens the switch-limit screen instead of dismissing.
 */
package pl.wp.qualano.viper.select_package

import analytics.ClickEvent
import errors.reportError
import errors.showError
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import logging.Logger
import model.PackageAttribute
import model.User
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.SelectPackageTab
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.util.asSingleError
import pl.wp.qualano.util.doOnNextOrError
import pl.wp.qualano.util.flatMapCompletableAsObservable
import pl.wp.qualano.util.logSuccessStatistic
import pl.wp.qualano.util.reportEachBlockStatistic
import pl.wp.qualano.util.subscribeMaybeDefault
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.player.watch_distraction.StreamDistractionPresenter
import base.BasePresenter
import purchase.track
import registry.PresenterRegistry
import selectpackage.SelectPackageInteractor
import selectpackage.SelectPackageRouting
import selectpackage.SelectPackageView
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

class SelectPackageDialogPresenter(
    interactor: SelectPackageInteractor,
    routing: SelectPackageRouting,
    private val logger: Logger
) : BasePresenter<SelectPackageView, SelectPackageInteractor, SelectPackageRouting>(interactor, routing) {

    /**
     * Starts as false so that withLatestFrom and combineLatest consumers have a value before any
     * countdown exists. Only the countdown subscription switches it, to true on subscribe and back
     * to false on completion.
     */
    private val counterEnabledEvents = BehaviorSubject.createDefault(false)

    /**
     * Call only with a live view, because the chains read view members while they are being built.
     */
    override fun attachView(view: SelectPackageView) {
        super.attachView(view)

        // distinctUntilChanged stops a repeated click on the current tab from reloading. Loading
        // is shown before the statistic and the fetch, and it is hidden on either the next result
        // or an error.
        val packages = view.tabSelectionClicks
            .distinctUntilChanged()
            .doOnNext {
                view.showPackagesLoading()
            }
            .reportToSalesManagoAndFirebase()
            .loadPackageAttributes()

        addDisposable(
            packages
                .doOnNextOrError { view.hidePackagesLoading() }
                .subscribeObservableDefault(
                    onNext = { packageAttributes -> view.showPackageAttributes(packageAttributes) },
                    onError = { error -> error.showError(view) }
                )
        )

        // withLatestFrom drops any bottom click made before the first tab emission. Statistics run
        // on the io scheduler, and the code moves back to the main thread before it closes the
        // dialog and navigates.
        addDisposable(
            view.bottomButtonClicks
                .withLatestFrom(view.tabSelectionClicks)
                .observeOn(Schedulers.io())
                .map { (_, selectedTab) -> selectedTab }
                .filter { selectedTab -> selectedTab == SelectPackageTab.PREMIUM }
                .reportEachBlockStatistic(logger) {
                    // The event is chosen per click, so it reflects whether the switch limit shows
                    // at that moment.
                    if (view.isSwitchLimitDisplayed()) {
                        ClickEvent("switch_limit_modal_buy")
                    } else {
                        ClickEvent("selectDalvaLioPackageDialogBtnClick")
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    onNext = {
                        closeDialog()
                        routing.openPackageScreen()
                    },
                    onError = { it.showError(view) }
                )
        )

        // This is a second, separate subscription to the same premium clicks, used only for
        // purchase tracking. Its errors go to the logger and are not shown to the user.
        addDisposable(
            buyPackageForTab(
                view.bottomButtonClicks
                    .withLatestFrom(view.tabSelectionClicks)
                    .observeOn(Schedulers.io())
                    .map { (_, selectedTab) -> selectedTab }
                    .filter { selectedTab -> selectedTab == SelectPackageTab.PREMIUM }
            ) {
                when {
                    routing.isAndroidTv() -> BuyPackageSource.ATV_DISTRACTION
                    else -> BuyPackageSource.DISTRACTION
                }
            }
                .subscribeObservableDefault(
                    onError = { e -> logger.logError(e) }
                )
        )

        // The freemium path has no scheduler switch, so it runs on whatever thread emits the
        // clicks. While the countdown runs, the switch-limit dialog opens instead of the dialog
        // closing.
        addDisposable(
            view.bottomButtonClicks
                .withLatestFrom(view.tabSelectionClicks)
                .map { (_, selectedTab) -> selectedTab }
                .filter { selectedTab -> selectedTab == SelectPackageTab.FREEMIUM }
                .reportEachBlockStatistic(logger) {
                    if (view.isSwitchLimitDisplayed()) {
                        ClickEvent("switch_limit_modal_continue_watch_free")
                    } else {
                        ClickEvent("continueWithAdsSelectPackageDialogBtnClick")
                    }
                }
                .withLatestFrom(counterEnabledEvents)
                .subscribeObservableDefault(
                    onNext = { (_, isCounterEnabled) ->
                        if (isCounterEnabled) view.showSwitchLimitDialog() else closeDialog()
                    },
                    onError = { it.showError(view) }
                )
        )

        // Opens the package screen from the continue action, whatever tab is selected.
        addDisposable(
            view.continueClicks
                .subscribeObservableDefault(
                    onNext = {
                        closeDialog()
                        routing.openPackageScreen()
                    },
                    onError = { it.showError(view) }
                )
        )

        addDisposable(
            view.backPressClicks
                .reportEachBlockStatistic(logger) {
                    if (view.isSwitchLimitDisplayed()) {
                        ClickEvent("switch_limit_modal_close")
                    } else {
                        ClickEvent("selectPackageDialogClose")
                    }
                }
                .subscribeObservableDefault(
                    onNext = { closeDialog() },
                    onError = { it.showError(view) }
                )
        )

        // The price is taken from a single result. On failure the price is hidden and the error is
        // reported instead of shown.
        addDisposable(
            interactor.getPackagePrices()
                .map { channelPackage -> channelPackage.price }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        view.hidePrice()
                        it.reportError()
                    },
                    onSuccess = { price -> view.showPrice(price) }
                )
        )

        // Only the first UserChangesPresenter found is followed. If the registry yields none,
        // nothing happens. Any later user update that is premium closes the dialog.
        addDisposable(
            PresenterRegistry.getInstance()
                .getPresenters(UserChangesPresenter::class.java)
                .firstElement()
                .observeOn(Schedulers.io())
                .flatMapObservable { userChangesPresenter -> userChangesPresenter.userChanges() }
                .filter { user -> user.isPremium }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    onNext = { closeDialog() },
                    onError = { it.showError(view) }
                )
        )

        // For example, if timerEndMillis lies 2500 ms ahead, timerValue is 2500 and the countdown
        // starts. If it is zero or already past, filter empties the Maybe, the flag stays false
        // and the view shows no time.
        addDisposable(
            Single
                .fromCallable { view.timerEndMillis - DateTime.now().millis }
                .filter { timerValue -> timerValue > 0 }
                .flatMapObservable { timerValue ->
                    intervalCountdown(timerValue)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { counterEnabledEvents.onNext(true) }
                        .doOnComplete { counterEnabledEvents.onNext(false) }
                }
                .subscribeObservableDefault(
                    onNext = { timeLeft ->
                        view.showTimeLeft(timeLeft)
                    },
                    onError = { e -> e.showError(view) }
                )
        )

        // This stream and the next one split the (tab, counter) pairs between them. FREEMIUM with
        // the counter on shows the counter state, and every other pair shows the regular state.
        addDisposable(
            Observables.combineLatest(view.tabSelectionClicks, counterEnabledEvents)
                .distinctUntilChanged()
                .filter { (tab, isCounterEnabled) ->
                    tab == SelectPackageTab.FREEMIUM && isCounterEnabled
                }
                .subscribeObservableDefault(
                    onNext = { view.showFreemiumCounterState() },
                    onError = { it.showError(view) }
                )
        )

        // Kotlin binds && before ||, so this matches either (FREEMIUM, false) or PREMIUM with any
        // counter value.
        addDisposable(
            Observables.combineLatest(view.tabSelectionClicks, counterEnabledEvents)
                .distinctUntilChanged()
                .filter { (tab, isCounterEnabled) ->
                    tab == SelectPackageTab.FREEMIUM && !isCounterEnabled || tab == SelectPackageTab.PREMIUM
                }
                .subscribeObservableDefault(
                    onNext = { view.showRegularState() },
                    onError = { it.showError(view) }
                )
        )

        // The subject's default value passes this filter, so the counter is hidden at attach and
        // again after every countdown ends.
        addDisposable(
            counterEnabledEvents
                .filter { !it }
                .subscribeObservableDefault(
                    onNext = { view.hideCounter() },
                    onError = { it.showError(view) }
                )
        )

        // Every back press or bottom click, on either tab, asks the stream-distraction presenter
        // to dismiss its distraction.
        addDisposable(
            Observable.merge(
                view.backPressClicks,
                view.bottomButtonClicks
            )
                .observeOn(Schedulers.io())
                .flatMapCompletableAsObservable {
                    // singleOrError fails on zero presenters and also on more than one. Both
                    // failures are replaced by the same NoSuchElementException, which is then
                    // shown to the user.
                    PresenterRegistry.getInstance()
                        .getPresenters(StreamDistractionPresenter::class.java)
                        .singleOrError()
                        .onErrorResumeNext {
                            NoSuchElementException(
                                "Cannot find ${StreamDistractionPresenter::class.simpleName}"
                            ).asSingleError()
                        }
                        .doOnSuccess { streamDistractionPresenter -> streamDistractionPresenter.dismissDistraction() }
                        .ignoreElement()
                }
                .subscribeObservableDefault(
                    onError = { e -> e.showError(view) }
                )
        )

        // The value is read once at attach, so the display statistic is logged at most once per
        // attach and only in switch-limit mode.
        addDisposable(
            Maybe
                .just(view.isSwitchLimitDisplayed())
                .filter { it }
                .logSuccessStatistic(logger, ClickEvent("switch_limit_modal_display"))
                .subscribe()
        )

        // On Fire TV the price is hidden. This runs independently of the price subscription.
        addDisposable(
            Single
                .fromCallable { routing.isFireTv() }
                .filter { isFireTvDevice -> isFireTvDevice }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeMaybeDefault(
                    onNext = {
                        view.hidePrice()
                    },
                    onError = { it.showError(view) }
                )
        )
    }

    /**
     * When there is no view, the condition is false and dismiss becomes a no-op, so a late
     * emission after detach does nothing.
     */
    private fun closeDialog() {
        if (routing.isAndroidTv() && view?.isSwitchLimitDisplayed() == true) {
            routing.openSwitchLimit()
        } else {
            view?.dismiss()
        }
    }

    /**
     * switchMap drops the previous tab's load when a new tab arrives, so an older result cannot
     * overwrite a newer one.
     */
    private fun Observable<SelectPackageTab>.loadPackageAttributes(): Observable<List<PackageAttribute>> {
        return switchMap { selectedTab ->
            when (selectedTab) {
                SelectPackageTab.PREMIUM -> interactor.loadPremiumPackages()
                SelectPackageTab.FREEMIUM -> interactor.loadFreemiumPackages()
            }
        }
    }

    /**
     * source is invoked once, when the chain is built, not once per click. Each tab emission
     * fetches the user, and the result is passed to track with that source.
     */
    private fun buyPackageForTab(
        tab: Observable<SelectPackageTab>,
        source: () -> BuyPackageSource
    ): Observable<User> {
        return tab.flatMap { interactor.getUser() }
            .track(logger, source.invoke())
    }

    /**
     * A positive end time puts the dialog in switch-limit mode. The same value later feeds the
     * countdown.
     */
    private fun SelectPackageView.isSwitchLimitDisplayed() = timerEndMillis > 0

    // Emits the remaining time once per second until it runs out.
    private fun intervalCountdown(countdownTimerValue: Long): Observable<Long> {
        // scan emits its seed 0 right away, so the first value appears at subscribe time. With
        // 2500 the elapsed values are 0, 1000 and 2000, which map to 2500, 1500 and 500. At 3000
        // takeWhile fails and the stream completes.
        return Observable
            .interval(DURATION_ONE_SECOND, TimeUnit.MILLISECONDS, Schedulers.computation())
            .map { DURATION_ONE_SECOND.toInt() }
            .scan(0) { accumulator, currentValue ->
                accumulator + currentValue
            }
            .takeWhile {
                it < countdownTimerValue
            }
            .map { timeElapsed ->
                countdownTimerValue - timeElapsed.toLong()
            }
    }

    /**
     * Maps each tab selection to its click event, then passes the tab downstream unchanged for
     * loading.
     */
    private fun Observable<SelectPackageTab>.reportToSalesManagoAndFirebase() =
        reportEachBlockStatistic(logger) { selectedTab ->
            when (selectedTab) {
                SelectPackageTab.PREMIUM -> ClickEvent("premiumSelectPackageDialogTabClick")
                SelectPackageTab.FREEMIUM -> ClickEvent("freemiumSelectPackageDialogTabClick")
            }
        }

    companion object {
        /**
         * Serves both as the interval period in milliseconds and as the step added to elapsed time
         * on each tick.
         */
        private const val DURATION_ONE_SECOND = 1000L
    }
}
