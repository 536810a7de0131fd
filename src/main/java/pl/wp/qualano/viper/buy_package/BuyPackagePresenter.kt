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
import locator.ServiceLocator
import model.ChannelPackageBundle
import model.User
import mypackages.ShowMyPackagesPresenter
import org.joda.time.DateTime
import packagegroup.PackageGroup
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.PaymentParameters
import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.entity.channel_package.BuyPackageType
import pl.wp.qualano.data.entity.payment.PaymentProvider
import pl.wp.qualano.exception.NoInternetException
import pl.wp.qualano.util.complete
import pl.wp.qualano.util.isCausedBy
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.toUnitObservable
import pl.wp.qualano.viper.main.connectivity.ConnectivityChangesPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import subscription.ManageSubscriptionInfo

/**
 * Presenter for the buy-package screen: loads the packages the user can buy or already owns, and
 * routes buy, manage-subscription and account clicks to the matching screen.
 */
class BuyPackagePresenter(
        interactor: BuyPackageInteractor,
        routing: BuyPackageRouting) : BasePresenter<BuyPackageView, BuyPackageInteractor, BuyPackageRouting>(
        interactor,
        routing) {

    companion object {

        /**
         * Window for throttleFirst on connectivity errors; after one error reaches the stream,
         * more NoInternetException errors within 200 ms start no second wait for reconnection.
         */
        private const val FIRST_EVENT_DEBOUNCE_TIME_MS = 200L
    }

    private val errorEvents = PublishSubject.create<Throwable>()

    private val loadPackageEvents = PublishSubject.create<Unit>()

    private val packageDetailsEvents: PublishSubject<Int> = PublishSubject.create()

    private val showMyPackagesScreenEvents = PublishSubject.create<Unit>()

    override fun attachView(view: BuyPackageView) {
        super.attachView(view)
        // The view updates run on the main thread and the package fetch on io; switchMap drops an
        // older user emission, so only the latest user's packages get shown.
        val sourceStream = loadPackageEvents
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { view.showLoadingState() }
                .doOnNext { view.hideErrorState() }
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
        // Errors go to errorEvents before the subscriber sees them, so a NoInternetException can
        // start a reload once the connection returns.
        addDisposable(mapPackageList(sourceStream)
                .doOnError { errorEvents.onNext(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .complete { routingCompletable() }
                .subscribeObservableDefault({ packageList ->
                    view.hideLoadingState()
                    // A single package with a price outside PLN replaces the whole list with the
                    // unsupported-currency message.
                    if (packageList.any { hasForeignCurrency(it) }) view.showUnsupportedCurrencyMessage()
                    else view.showPackages(packageList)
                }, {
                    ErrorHandler.logException(it)
                    view.hideLoadingState()
                    view.showLoadError(it)
                })
        )
        // Each click is paired with the latest user; clicks that come before userChanges() has
        // emitted are dropped by withLatestFrom.
        addDisposable(Observable
                .merge(
                        view.buyClicks(),
                        view.retryClicks(),
                        packageDetailsEvents)
                .withLatestFrom(userChanges())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ (packageId, user) ->
                    if (user.hasQualanoPlus()) {
                        routing.showAnotherPackagesExist()
                    } else {
                        routing.showBuyPackage(packageId)
                    }
                }, {
                    ErrorHandler.handle(it, view)
                }))
        addDisposable(view.manageSubscriptionClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ subscriptionInfo ->
                    when (subscriptionInfo.paymentProvider) {
                        // Only Google and Apple subscriptions open a store page; every other
                        // provider goes through dismissing this view and then showing my packages.
                        PaymentProvider.GOOGLE -> routing.showGooglePayManageSubscriptions(subscriptionInfo.paymentId)
                        PaymentProvider.APPLE -> routing.showAppleManageSubscriptions()
                        else -> showMyPackagesScreenEvents.onNext(Unit)
                    }
                }, {
                    ErrorHandler.handle(it, view)
                })
        )
        addDisposable(view.dalvaLioEvents()
                .subscribeObservableDefault({ routing.showBuyPackage(it) }, {
                    ErrorHandler.handle(it, view)
                }))
        // Closes the ShowMyPackagesPresenter on attach; if there is not exactly one, the
        // NoSuchElementException goes to ErrorHandler.
        addDisposable(buildRoutingStopCompletable().subscribeBy(
                onError = {
                    ErrorHandler.handle(it, view)
                }))
        addDisposable(handleShowMyPackages(showMyPackagesScreenEvents)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ routing.showMyPackages() }, {
                    ErrorHandler.handle(it, view)
                })
        )
        addDisposable(handleShowMyPackages(view.manageAccountClicks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ routing.showManageAccount() }, {
                    ErrorHandler.handle(it, view)
                })
        )
        // Packages are loaded on the first visible screen event, on back clicks and once the connection returns after an error.
        Observable.merge(
                view.screenVisibilityEvents()
                        .filter { it.isVisible() }
                        .take(1)
                        .toUnitObservable(),
                view.backClicks(),
                buildErrorStream())
                .observeOn(Schedulers.io())
                .subscribe(loadPackageEvents)
    }

    fun selectPackageId(packageId: Int) {
        packageDetailsEvents.onNext(packageId)
    }

    /**
     * Drops packages that have no payment plan available.
     */
    private fun mapPackageList(packages: Observable<List<ChannelPackageBundle>>): Observable<List<ChannelPackageBundle>> {
        // A bundle whose paymentPlan is NoPlanAvailable is dropped, so an empty result is shown as
        // an empty list, not as an error.
        return packages.map { packageList -> packageList.filter { it.channelPackage.paymentPlan !is PaymentPlan.NoPlanAvailable } }
    }

    /**
     * singleOrError fails unless exactly one ShowMyPackagesPresenter is registered; that failure
     * becomes NoSuchElementException.
     */
    private fun buildRoutingStopCompletable(): Completable {
        return ServiceLocator.getInstance()
                .getPresenters(ShowMyPackagesPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext(RoutingNotFoundMapper)
                .doOnSuccess(PresenterStopConsumer())
                .ignoreElement()
    }

    // Dismisses the view and emits once the user has dismissed it.
    private fun handleShowMyPackages(observable: Observable<Unit>): Observable<Unit> {
        // When the view is null, switchMapMaybe gets null back from its mapper and the stream
        // fails.
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { view?.dismiss() }
                .observeOn(Schedulers.io())
                .switchMapMaybe {
                    // Emits once, on the first dismissal; detaching the view first completes the
                    // Maybe with nothing, so no routing follows.
                    view?.waitForUserToDismissView()
                            ?.takeUntil(view?.detachEvents())
                            ?.firstElement()
                }
    }

    /**
     * Only no-internet errors lead to a reload, and only after the next "connection available"
     * event.
     */
    private fun buildErrorStream(): Observable<Unit> {
        return errorEvents
                .observeOn(Schedulers.io())
                .filter { it.isCausedBy(NoInternetException::class) }
                .throttleFirst(FIRST_EVENT_DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
                .switchMapSingle { connectionRestoredEvents().firstOrError() }
                .toUnitObservable()
    }

    /**
     * Finishes the screen when routing has asked for a close; otherwise it completes without doing
     * anything.
     */
    private fun routingCompletable(): Completable {
        return Single.fromCallable { routing.isCloseRequested() }
                .filter { it }
                .doOnSuccess { view?.closeScreen() }
                .ignoreElement()
    }

    // True when any of the package's prices is in a currency other than PLN.
    private fun hasForeignCurrency(bundle: ChannelPackageBundle): Boolean {
        // Only parameters of the With type carry a payment plan; all others are skipped.
        return bundle.channelPackage.paymentParameters.map { it.type }
                .filterIsInstance<PaymentParameters.With>()
                .any { it.paymentPlan.currencyUnit.code != "PLN" }
    }

    /**
     * Fails with NoSuchElementException unless exactly one UserChangesPresenter is registered.
     */
    private fun userChanges(): Observable<User> {
        return ServiceLocator.getInstance()
                .getPresenters(UserChangesPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext(UserChangesNotFoundMapper)
                .flatMapObservable { it.getUserChangesObservable() }
    }

    /**
     * Builds one bundle per owned group whose package is in the available list; groups with no
     * match are left out.
     */
    private fun buildPackageItems(user: User, eldaLia: List<ChannelPackage>, packageGroup: List<PackageGroup>): List<ChannelPackageBundle> {
        // find returns the first package whose id matches, so only one bundle is built per group.
        val eldaLiaToOwningGroup = packageGroup.associateWith { owningGroup -> eldaLia.find { owningGroup.channelPackageId == it.id } }
        val nonNullEldaLia = eldaLiaToOwningGroup.filterValues { it != null }
        val packageItems = nonNullEldaLia.map {
            val (owningPackageGroup, channelPackage) = it
            // The !! holds because null values were filtered out one line above.
            ChannelPackageBundle(
                    channelPackage = channelPackage!!,
                    owningGroup = owningPackageGroup.authorisation.firstOrNull(),
                    buyPackageType = user.determinePurchaseType(channelPackage),
                    isLoggedIn = user.isLoggedIn,
                    isTrialExpired = user.isTrialExpired(channelPackage),
                    selectedPaymentOption = user.findSelectedPaymentOption(channelPackage)
            )
        }
        return packageItems
    }

    private fun User.findSelectedPaymentOption(channelPackage: ChannelPackage): ManageSubscriptionInfo? {
        // Only a partial-payment entry for this package counts as a selected payment option.
        val extensionBundle = eldaLia.find { it.id == channelPackage.id && it.isPartialPayment }
        extensionBundle ?: return null
        val selectedPaymentOption = channelPackage.paymentParameters.find { it.id == extensionBundle.paymentParameters }?.paymentId
        // When no payment parameter id matches, the payment id falls back to an empty string.
        return ManageSubscriptionInfo(selectedPaymentOption ?: "", extensionBundle.paymentProviderSource)
    }

    private fun User.isTrialExpired(channelPackage: ChannelPackage): Boolean {
        val trialPackage = eldaLia.find { it.id == channelPackage.id }
        trialPackage ?: return false
        // A package the user does not have is never treated as an expired trial.
        return DateTime(0L).H(trialPackage.trialDays).h()
    }

    /**
     * Partial payment is checked before trial, so a package that is both gets MANAGE_SUBSCRIPTION.
     */
    private fun User.determinePurchaseType(channelPackage: ChannelPackage): BuyPackageType = when {
        eldaLia.find { it.id == channelPackage.id }?.isPartialPayment == true -> BuyPackageType.MANAGE_SUBSCRIPTION
        eldaLia.find { it.id == channelPackage.id }?.isTrialPackage == true -> BuyPackageType.EXTEND
        else -> BuyPackageType.BUY_PACKAGE
    }

    /**
     * Only the first registered ConnectivityChangesPresenter is used, and only "available" events
     * get through.
     */
    private fun connectionRestoredEvents(): Observable<Boolean> = ServiceLocator.getInstance()
            .getPresenters(ConnectivityChangesPresenter::class.java)
            .firstElement()
            .flatMapObservable { it.getConnectivityChanges() }
            .filter { isAvailable -> isAvailable }

}
