/*
 * Presenter for a package details screen. The view's stream of package ids starts two loads. Their
 * results are published through two behavior subjects instead of being returned. The latest
 * package is then paired with the current user to decide which bottom-sheet action the view shows,
 * and to send a statistic. Scroll and sheet-click events move the bottom sheet. A failed load
 * shows an error, and each refresh click resubscribes to the whole id pipeline.
 */
package pl.wp.qualano.viper.buy_package_details.main

import app.model.User
import app.model.UserSubscription
import analytics.events.BuyPackageDetailsStatistic
import app.view2.Presenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.util.errorSingle
import app.core.handleError
import app.core.handleErrorInView
import app.core.pairWithOriginalEvent
import pl.wp.qualano.util.subscribeObservableDefault
import app.core.trackToVideoLoggers
import app.packages.PackageFeatures
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import app.logging2.LoggerHub
import base.BasePresenter
import ki.EpgProgramListRouting
import packagedetails.PackageInteractor
import packagedetails.PackageView
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

class BuyPackageDetailsPresenter(
    interactor: PackageInteractor,
    routing: EpgProgramListRouting,
    private val log: LoggerHub
) : BasePresenter<PackageView, PackageInteractor, EpgProgramListRouting>(interactor, routing), Presenter<PackageView> {

    /**
     * Behavior subjects replay their latest value, so a view attached after a load still gets the
     * current package and features. Only the doOnSuccess of the two fetch methods fills them.
     */
    private val featuresSubject = io.reactivex.subjects.BehaviorSubject.create<PackageFeatures>()
    private val packageSubject = io.reactivex.subjects.BehaviorSubject.create<ChannelPackage>()

    /**
     * Consecutive emissions that are equal are dropped, so reloading identical data does not reach
     * observers a second time.
     */
    val distinctFeatures: Observable<PackageFeatures> = featuresSubject.distinctUntilChanged()
    val distinctPackage: Observable<ChannelPackage> = packageSubject.distinctUntilChanged()

    override fun attachView(view: PackageView?) {
        super.attachView(view)

        // switchMap ties each new package to a fresh user pairing and disposes the previous one.
        // The pairing runs on io and its result is applied on the main thread.
        addDisposable(
            packageSubject
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .switchMap { loadUserPackages(it) }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { onPackageStateUpdated(view, it) }
        )

        // For each id, the error is cleared and loading is shown on the main thread, then loading
        // runs on io. switchMapSingle cancels a load that is still running when a newer id
        // arrives. The Unit result only ends loading; the data reaches the view through
        // packageSubject.
        addDisposable(
            view?.packageIdStream
                ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                ?.doOnNext {
                    view.hideError()
                    view.showLoading()
                }
                ?.observeOn(io.reactivex.schedulers.Schedulers.io())
                ?.switchMapSingle { zipPackageDetails(it) }
                ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                ?.doOnError {
                    it.handleError()
                    view.hideLoading()
                    view.showError(it)
                }
                ?.retryWhen { retryHandler(view, it) }
                ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribeBy(onNext = {
                    view.hideLoading()
                    view.showDetails()
                })
        )

        addDisposable(
            view?.scrollEvents
                ?.subscribeObservableDefault({ showBottomSheetFor(view) }, { it.handleErrorInView(view) })
        )

        addDisposable(
            view?.bottomSheetClicks
                ?.subscribeBy(onError = { logError(it) }, onNext = { onPackageStateChanged(view) })
        )

        // withLatestFrom drops packages emitted before the user stream has produced a user, so
        // those packages send no statistic.
        addDisposable(
            packageSubject
                .withLatestFrom<User, Pair<ChannelPackage, User>>(
                    loadUserChangesObservable(),
                    BiFunction { channelPackage, user -> channelPackage to user }
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeBy(onError = { logSubscriptionError(it) }, onNext = { postPackageEvent(it) })
        )
    }

    override fun detachView(retainInstance: Boolean) {
        // The adapter is cleared while the view is still attached, before the base class detaches
        // it.
        view?.clearAdapter()
        super.detachView(retainInstance)
    }

    /**
     * The result is pushed into packageSubject as a side effect, so every subscriber of the
     * subject sees it, not only the caller.
     */
    fun fetchPackageDetails(packageId: Int): Single<ChannelPackage> {
        return interactor.getChannelPackage(packageId)
            .doOnSuccess { packageSubject.onNext(it) }
    }

    fun fetchPackageFeatures(packageId: Int): Single<PackageFeatures> {
        return interactor.getPackageDetails(packageId)
            .doOnSuccess { featuresSubject.onNext(it) }
    }

    // Both loads push their results into the subjects; the zipped value itself is not used.
    private fun zipPackageDetails(packageId: Int) : Single<Unit> {
        // If either load fails, the zipped Single fails. A features result that arrived first has
        // already been published to featuresSubject by then.
        return Single.zip(
            fetchPackageFeatures(packageId),
            fetchPackageDetails(packageId),
            BiFunction<PackageFeatures, ChannelPackage, Unit> { _, _ -> }
        )
    }

    private fun loadUserPackages(channelPackage: ChannelPackage): Observable<Pair<ChannelPackage, User>> {
        return loadUserChangesObservable().pairWithOriginalEvent(channelPackage)
    }


    /**
     * No registered UserChangesPresenter, or more than one, becomes a NoSuchElementException. Any
     * error here, from the lookup or the user stream, closes the view, and the stream then
     * completes empty instead of erroring.
     */
    private fun loadUserChangesObservable(): Observable<User> {
        return Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext {
                NoSuchElementException("Cannot find " + UserChangesPresenter::class.simpleName).errorSingle()
            }
            .flatMapObservable { it.userChangesStream() }
            .doOnError { closeOnError(it) }
            .onErrorResumeNext(Observable.empty<User>())
    }

    /**
     * The errors are not inspected. Each refresh click, observed on io, triggers one
     * resubscription.
     */
    private fun retryHandler(
        view: PackageView,
        it: Observable<Throwable>
    ) = view.refreshClicks.observeOn(io.reactivex.schedulers.Schedulers.io())

    private fun logError(it: Throwable) {
        it.handleError()
    }

    private fun onPackageStateChanged(view: PackageView) {
        // The sheet's button leads to the plans; with touch exploration on, or with the plans
        // already in sight, the sheet steps aside instead.
        if (!view.isTouchExplorationActive && !view.isPlansVisible) {
            view.scrollToChannels()
        } else {
            view.collapseBottomSheet()
        }
    }

    private fun onPackageStateUpdated(
        view: PackageView?,
        channelPackageUserPair: Pair<ChannelPackage, User>
    ) {
        val (channelPackage, user) = channelPackageUserPair

        // The owned check comes first. Example: a matching subscription that is inactive and
        // extendable is not owned but is purchasable, so the extend button shows. With no matching
        // subscription, the buy button shows.
        if (user.hasPackage(channelPackage)) {
            view?.hideBottomSheet()
        }
        else if (hasPurchasablePackage(user.subscriptions, channelPackage)) {
            view?.showExtendPackageButton()
        }
        else {
            view?.showBuyPackageButton()
        }
    }

    /**
     * While the plans are in sight the sheet's button would only repeat them, so the sheet hides.
     */
    private fun showBottomSheetFor(view: PackageView) {
        if (view.isPlansVisible) view.collapseBottomSheet() else view.expandBottomSheet()
    }

    private fun closeOnError(it: Throwable) {
        it.handleError()
        view?.close()
    }

    private fun logSubscriptionError(it: Throwable) {
        it.handleError()
    }

    private fun postPackageEvent(channelPackageUserPair: Pair<ChannelPackage, User>) {
        val (channelPackage, user) = channelPackageUserPair
        // One statistic is sent per package and user pair emitted by the pipeline in attachView.
        log.trackToVideoLoggers(BuyPackageDetailsStatistic(channelPackage, user))
    }

    fun User.containsEnabledPackage(channelPackage: ChannelPackage): Boolean {
        // A matching subscription counts as enabled whenever its cyclic flag is active, whatever
        // its extendable flag.
        return subscriptions.any { it.isCyclicActive && it.packageId == channelPackage.id }
    }

    fun User.hasPackage(channelPackage: ChannelPackage): Boolean {
        return containsEnabledPackage(channelPackage)
            || hasInactivePackage(subscriptions, channelPackage)
    }

    fun hasInactivePackage(
        subscriptions: List<UserSubscription>,
        channelPackage: ChannelPackage
    ): Boolean {
        // An inactive subscription for this package counts as owned only if it cannot be extended.
        return subscriptions.any { !it.isCyclicActive && it.packageId == channelPackage.id && !it.isExtendable }
    }

    fun hasPurchasablePackage(
        subscriptions: List<UserSubscription>,
        channelPackage: ChannelPackage
    ): Boolean {
        // This is the complement of hasInactivePackage among inactive matches. Example: packageId
        // equal, isCyclicActive false, isExtendable true gives true here and false there.
        return subscriptions.any { !it.isCyclicActive && it.packageId == channelPackage.id && it.isExtendable }
    }
}
