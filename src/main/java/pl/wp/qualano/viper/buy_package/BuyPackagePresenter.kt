/*
 * Drives the package purchase screen by turning view events and internal subjects into view and
 * routing calls. A Unit on loadPackageEvents shows loading and subscribes to the current user
 * stream. For each user it zips available and owned packages into bundles, filters them, and shows
 * either the list or the unsupported-region view. Loading errors are pushed to errorEvents, and
 * those caused by NoInternetException re-trigger loading once MainPresenter2 reports connectivity.
 * Other presenters are found through Moviper, and failed lookups become NoSuchElementException.
 */
package pl.wp.qualano.viper.buy_package

import base.BasePresenter
import buypackage.BuyPackageInteractor
import buypackage.BuyPackageRouting
import buypackage.BuyPackageView
import pl.wp.qualano.util.ErrorHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.main2.MainPresenter2
import app.model.ChannelPackageBundle
import app.model.User
import app.model.UserSubscription
import app.packages.PackageFeatures
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.viper.player.PlayerPresenter
import app.core.hasCauseOfKType
import pl.wp.qualano.data.entity.ChannelPackage
import app.view2.Presenter
import pl.wp.qualano.data.entity.PaymentParameters
import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.entity.channel_package.BuyPackageType
import pl.wp.qualano.data.entity.payment.PaymentProvider
import pl.wp.qualano.exception.NoInternetException
import pl.wp.qualano.util.subscribeObservableDefault
import app.core.mapToUnit
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import subscription.ActiveSubscription as ManageSubscriptionInfo

/**
 * Every subscription made in attachView is registered through addDisposable.
 */
class BuyPackagePresenter(
        interactor: BuyPackageInteractor,
        routing: BuyPackageRouting) : BasePresenter<BuyPackageView, BuyPackageInteractor, BuyPackageRouting>(
        interactor,
        routing), Presenter<BuyPackageView> {

    companion object {

        /**
         * Used by throttleFirst in buildErrorStream: errors at 0, 50 and 180 ms cause one
         * reconnection wait, and a fourth at 250 ms replaces that wait with a new one.
         */
        private const val FIRST_EVENT_DEBOUNCE_TIME_MS = 200L
    }

    /**
     * Receives each loading error before retry resubscribes, and buildErrorStream decides from it
     * whether to reload.
     */
    private val errorEvents = PublishSubject.create<Throwable>()

    /**
     * Each Unit restarts loading, and switchMap drops the previous user stream so only the latest
     * trigger's results reach the view.
     */
    private val loadPackageEvents = PublishSubject.create<Unit>()

    /**
     * Fed by selectPackageId and merged with the view's clicks, so both are routed the same way.
     */
    private val packageDetailsEvents: PublishSubject<Int> = PublishSubject.create()

    private val showMyPackagesScreenEvents = PublishSubject.create<Unit>()

    /**
     * The initial trigger is subscribed last, so the loading chain is already listening on
     * loadPackageEvents when the first Unit arrives, because a PublishSubject does not replay it.
     */
    override fun attachView(view: BuyPackageView) {
        super.attachView(view)
        // View calls run on the main thread before the work moves to io. Every new user emission,
        // not only every trigger, reloads the packages, and switchMapSingle cancels a pending zip
        // when a newer user arrives.
        val sourceStream = loadPackageEvents
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { view.showLoading() }
                .doOnNext { view.hideError() }
                .observeOn(Schedulers.io())
                .switchMap { userChanges() }
                .switchMapSingle { user ->
                    Singles.zip(
                            Single.just(user),
                            interactor.availablePackages(),
                            interactor.owningPackages()) { owner, availablePackages, owningPackages ->
                        buildPackageItems(owner, availablePackages, owningPackages)
                    }
                }
        // errorEvents gets the error first, then the view shows it. retry resubscribes to
        // loadPackageEvents, so nothing reloads until the next trigger.
        addDisposable(mapPackageList(sourceStream)
                .doOnError { errorEvents.onNext(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    ErrorHandler.logError(it)
                    view.hideLoading()
                    view.showErrorContainer(it)
                }
                .retry()
                .concatWith(Completable.defer { routingCompletable() })
                .subscribeObservableDefault({ packageList ->
                    view.hideLoading()
                    // One bundle with a non-PLN price hides the whole list: of three bundles, one
                    // priced in EUR leads to showUnsupportedRegion only.
                    if (packageList.any { hasForeignCurrency(it) }) view.showUnsupportedRegion()
                    else view.showPackages(packageList)
                }, {
                    ErrorHandler.logError(it)
                    view.hideLoading()
                    view.showErrorContainer(it)
                })
        )
        // Each package id is paired with the most recent user, and withLatestFrom drops ids that
        // arrive before userChanges has emitted.
        addDisposable(Observable
                .merge(
                        view.itemClicks,
                        view.packageSelections,
                        packageDetailsEvents)
                .withLatestFrom(userChanges())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ (packageId, user) ->
                    if (user.isPremium) {
                        // Premium users are not sent to a purchase screen.
                        routing.showAnotherPackagesExist()
                    } else {
                        routing.showBuyPackage(packageId)
                    }
                }, {
                    ErrorHandler.handle(it, view)
                }))
        addDisposable(view.purchaseClicks
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ subscriptionInfo ->
                    when (subscriptionInfo.provider) {
                        // The id is the paymentsProductId found by findSelectedPaymentOption, or
                        // an empty string.
                        PaymentProvider.GOOGLE -> routing.showGooglePayManageSubscriptions(subscriptionInfo.id)
                        PaymentProvider.APPLE -> routing.showAppleManageSubscriptions()
                        else -> showMyPackagesScreenEvents.onNext(Unit)
                    }
                }, {
                    ErrorHandler.handle(it, view)
                })
        )
        // Unlike item clicks, these go straight to purchase without checking premium status.
        addDisposable(view.packageClicks
                .subscribeObservableDefault({ routing.showBuyPackage(it) }, {
                    ErrorHandler.handle(it, view)
                }))
        // Closes the PlayerPresenter on attach; if there is not exactly one, the
        // NoSuchElementException goes to ErrorHandler.
        addDisposable(buildRoutingStopCompletable().subscribeBy(
                onError = {
                    ErrorHandler.handle(it, view)
                }))
        // Carries only the events from the purchase branch that is neither Google nor Apple.
        addDisposable(handleShowMyPackages(showMyPackagesScreenEvents)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ routing.showMyPackages() }, {
                    ErrorHandler.handle(it, view)
                })
        )
        // Uses the same pass-through but routes to account management.
        addDisposable(handleShowMyPackages(view.unsupportedRegionClicks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ routing.showManageAccount() }, {
                    ErrorHandler.handle(it, view)
                })
        )
        // Packages are loaded on the first visible screen event, on back clicks and once the connection returns after an error.
        addDisposable(Observable.merge(
                Observable.just(Unit),
                view.refreshClicks,
                buildErrorStream())
                .observeOn(Schedulers.io())
                .subscribe({ loadPackageEvents.onNext(it) }, { ErrorHandler.handle(it, view) }))
    }

    /**
     * Must be called after attachView, because the PublishSubject drops events that arrive before
     * the merge subscribes.
     */
    fun selectPackageId(packageId: Int) {
        packageDetailsEvents.onNext(packageId)
    }

    /**
     * Drops packages that have no payment plan available.
     */
    private fun mapPackageList(packages: Observable<List<ChannelPackageBundle>>): Observable<List<ChannelPackageBundle>> {
        // Three bundles with one NoPlanAvailable leave two. An empty result reaches showPackages
        // as an empty list.
        return packages.map { packageList -> packageList.filter { it.channelPackage.cheapestPlan !is PaymentPlan.NoPlanAvailable } }
    }

    /**
     * singleOrError fails unless exactly one PlayerPresenter is registered; that failure
     * becomes NoSuchElementException.
     */
    private fun buildRoutingStopCompletable(): Completable {
        return Moviper.getInstance()
                .getPresenters(PlayerPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext(RoutingNotFoundMapper)
                .doOnSuccess(PresenterStopConsumer())
                .ignoreElement()
    }

    // The package list is a tab, not a dismissable view: each click goes straight on to routing.
    private fun handleShowMyPackages(observable: Observable<Unit>): Observable<Unit> {
        return observable
    }

    private fun buildErrorStream(): Observable<Unit> {
        // Only NoInternetException-caused errors reload automatically. Other errors wait for
        // refreshClicks.
        return errorEvents
                .observeOn(Schedulers.io())
                .filter { it.hasCauseOfKType(NoInternetException::class) }
                .throttleFirst(FIRST_EVENT_DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
                .switchMapSingle { connectionRestoredEvents().firstOrError() }
                .mapToUnit()
    }

    private fun routingCompletable(): Completable {
        // isCloseRequested is read on subscription. closeScreen runs only when it is true, and the
        // Completable completes either way.
        return Single.fromCallable { routing.isCloseRequested() }
                .filter { it }
                .doOnSuccess { routing.closeScreen() }
                .ignoreElement()
    }

    // True when any of the package's prices is in a currency other than PLN.
    private fun hasForeignCurrency(bundle: ChannelPackageBundle): Boolean {
        // Only standard prices wrapped in PaymentParameters.With are checked, and other standard
        // types are skipped.
        return bundle.channelPackage.paymentPlans.map { it.standard }
                .filterIsInstance<PaymentParameters.With>()
                .any { it.price.currencyUnit.code != "PLN" }
    }

    /**
     * Fails unless exactly one UserChangesPresenter is registered. Each subscriber, whether
     * loading or withLatestFrom, does its own lookup.
     */
    private fun userChanges(): Observable<User> {
        return Moviper.getInstance()
                .getPresenters(UserChangesPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext(UserChangesNotFoundMapper)
                .flatMapObservable { it.userChangesStream() }
    }

    /**
     * Bundles follow the owned features. Each feature is matched to the available package with its
     * id, unmatched features are dropped, and available packages that no feature names are not
     * shown. Features for ids 1 and 4 with available 1, 2 and 3 give one bundle, for id 1.
     */
    private fun buildPackageItems(user: User, eldaLia: List<ChannelPackage>, packageGroup: List<PackageFeatures>): List<ChannelPackageBundle> {
        val eldaLiaToOwningGroup = packageGroup.associateWith { owningGroup -> eldaLia.find { owningGroup.packageId == it.id } }
        // Every remaining value is non-null, which is why the !! below holds.
        val nonNullEldaLia = eldaLiaToOwningGroup.filterValues { it != null }
        val packageItems = nonNullEldaLia.map {
            val (owningPackageGroup, channelPackage) = it
            // The label is the first entry of the feature's labels, or null. canTryAndBuy also
            // needs no expired trial for this package.
            ChannelPackageBundle(
                    channelPackage = channelPackage!!,
                    label = owningPackageGroup.label.firstOrNull(),
                    buyPackageType = user.determinePurchaseType(channelPackage),
                    canTryAndBuy = user.canTryAndBuy && !user.isTrialExpired(channelPackage),
                    active = subscriptions(user, channelPackage).isNotEmpty(),
                    activeSubscription = user.findSelectedPaymentOption(channelPackage)
            )
        }
        return packageItems
    }

    private fun User.findSelectedPaymentOption(channelPackage: ChannelPackage): ManageSubscriptionInfo? {
        // Only a cyclic active subscription counts, so a package with only a trial yields null.
        val extensionBundle = subscriptions(this, channelPackage).find { it.isCyclicActive }
        extensionBundle ?: return null
        // The subscription's planId selects the plan whose paymentsProductId is passed on for
        // Google management.
        val selectedPaymentOption = channelPackage.paymentPlans.find { it.id == extensionBundle.planId }?.paymentsProductId
        // When no payment plan id matches, the payment id falls back to an empty string.
        return ManageSubscriptionInfo(selectedPaymentOption ?: "", extensionBundle.paymentProvider)
    }

    private fun User.isTrialExpired(channelPackage: ChannelPackage): Boolean {
        // No active trial means the trial is not expired.
        val trialPackage = subscriptions(this, channelPackage).find { it.isTryAndBuyActive }
        trialPackage ?: return false
        // endsAt is scaled by 1000 to milliseconds, so it is read as seconds: endsAt 5 is compared
        // as 5000 ms.
        return trialPackage.endsAt * 1000L < System.currentTimeMillis()
    }

    private fun User.determinePurchaseType(channelPackage: ChannelPackage): BuyPackageType = when {
        // Checked first, so a package with both a cyclic and a trial subscription gets
        // MANAGE_SUBSCRIPTION.
        subscriptions(this, channelPackage).any { it.isCyclicActive } -> BuyPackageType.MANAGE_SUBSCRIPTION
        subscriptions(this, channelPackage).any { it.isTryAndBuyActive } -> BuyPackageType.EXTEND
        else -> BuyPackageType.BUY_PACKAGE
    }

    /**
     * May return several subscriptions or an empty list.
     */
    private fun subscriptions(user: User, channelPackage: ChannelPackage): List<UserSubscription> =
            user.subscriptions.filter { it.packageId == channelPackage.id }

    /**
     * Only the first registered MainPresenter2 is used, and only "available" events
     * get through.
     */
    private fun connectionRestoredEvents(): Observable<Boolean> = Moviper.getInstance()
            .getPresenters(MainPresenter2::class.java)
            .firstElement()
            .flatMapObservable { it.observeConnectivity() }
            .filter { isAvailable -> isAvailable }

}
