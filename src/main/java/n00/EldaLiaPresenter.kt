/*
 * Loads channel packages for the current user, shows them in the view and routes the user's
 * package, subscription and payment actions. Each emission on the reload subject switches to the
 * user stream and zips the user with the package list and package features into bundles for the
 * view. Load errors also go into a shared error subject; observeNoInternetErrors watches it and
 * triggers another reload once connectivity reports true. Click streams read the latest user to
 * choose between the login and package screens, and unsupported payment providers pass through a
 * confirmation dialog before routing.
 */
package n00

import base.BasePresenter
import app.view2.Presenter
import app.packages.PackageFeatures
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.PublishSubject
import je.ServiceLocator
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.PaymentParameters
import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.entity.channel_package.BuyPackageType
import pl.wp.qualano.data.entity.payment.PaymentProvider
import pl.wp.qualano.exception.NoInternetException
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.tv.TvSyncPresenter
import app.core.errorSingle
import app.core.handleError
import app.core.hasCauseOfType
import app.core.mapToUnit
import app.core.reportError
import app.core.subscribeObservable
import app.model.ChannelPackageBundle
import app.model.User
import us.ActiveSubscription
import app.main2.MainPresenter2

class EldaLiaPresenter(
    interactor: EldaLiaInteractor, routing: EldaLiaRouter
) : BasePresenter<EldaLiaView, EldaLiaInteractor, EldaLiaRouter>(interactor, routing),
    Presenter<EldaLiaView> {

    /**
     * Receives load failures from the reload pipeline; only those caused by NoInternetException
     * lead to a reload, in observeNoInternetErrors.
     */
    private val errors = PublishSubject.create<Throwable>()
    /**
     * Each emission restarts the package load. A PublishSubject keeps no value, so emissions made
     * before attachView subscribes are lost.
     */
    private val reloads = PublishSubject.create<Unit>()
    /**
     * Ids from selectPackage are merged with the view clicks, so a selection made in code gets the
     * same guest check.
     */
    private val packageIds = PublishSubject.create<Int>()
    /**
     * Emits when a subscription's provider is neither GOOGLE nor APPLE; the event is handled
     * through the confirmation dialog flow.
     */
    private val unsupportedPayments = PublishSubject.create<Unit>()

    /**
     * The reload pipeline is subscribed before the trigger merge at the end, so the first visible
     * event reaches a live subscriber.
     */
    override fun attachView(view: EldaLiaView) {
        super.attachView(view)
        addDisposable(
            reloads
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { view.hideError() }
                .doOnNext { view.showLoading() }
                .observeOn(ll.a_2.c())
                .switchMap { userChangesObservable }
                .switchMapMaybe { user ->
                    Singles.zip(
                        Single.just(user),
                        interactor.getEldaLia(),
                        interactor.getPackageFeatures()
                    ) { zippedUser, packages, features -> buildPackageItems(zippedUser, packages, features) }
                        .doOnError { errors.onNext(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError {
                            // Errors from a single load are shown here, and onErrorComplete then
                            // turns them into an empty Maybe, so the outer reload stream stays
                            // subscribed for the next retry.
                            handleError(it)
                            view.run {
                                hideLoading()
                                showError(it)
                            }
                        }
                        .toMaybe()
                        .onErrorComplete()
                }
                .withoutUnavailablePackages()
                .doOnError { errors.onNext(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservable(
                    { bundles ->
                        with(view) {
                            hideLoading()

                            // One bundle with any non-PLN standard price replaces the whole list
                            // with a currency error; e.g. one EUR plan among ten PLN plans hides
                            // every package.
                            if (bundles.any { it.hasForeignCurrencyPrice() }) {
                                showForeignCurrencyError()
                            } else {
                                // The header is decided by the router on each successful load.
                                if (router.shouldShowHeader()) {
                                    showHeader()
                                }
                                showPackages(bundles)
                            }
                        }
                    },
                    {
                        // Reached only by errors outside the inner zip, such as a failed user
                        // lookup, which end this subscription.
                        handleError(it)
                        view.run {
                            hideLoading()
                            showError(it)
                        }
                    }
                )
        )

        // withLatestFrom drops clicks made before the user stream first emits, and each later
        // click is paired with the most recent user.
        addDisposable(
            Observable.merge(view.packageClicks(), view.buyClicks(), packageIds)
                .withLatestFrom(userChangesObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservable(
                    { (id, user) ->
                        when (user.isGuest) {
                            // Guests go to login instead of the package, whichever of the three
                            // sources supplied the id.
                            true -> router.openLogin()
                            false -> router.openPackage(id)
                        }
                    },
                    { reportError(it, view) }
                )
        )

        addDisposable(
            view.manageSubscriptionClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservable(
                    {
                        // The GOOGLE route takes the clicked item's id, the APPLE route takes
                        // none, and any other provider goes through unsupportedPayments so the
                        // dialog is shown first.
                        when (it.provider) {
                            PaymentProvider.GOOGLE -> router.openGoogleSubscription(it.id)
                            PaymentProvider.APPLE -> router.openAppleSubscription()
                            else -> unsupportedPayments.onNext(Unit)
                        }
                    },
                    { reportError(it, view) }
                )
        )

        // Extend clicks open the package directly, without the guest check that package and buy
        // clicks get.
        addDisposable(
            view.extendClicks().subscribeObservable(
                { router.openPackage(it) },
                { reportError(it, view) }
            )
        )

        // Looks up the TV sync presenter on each attach and calls triggerFifth on it; if the
        // lookup fails, an error is only reported.
        addDisposable(
            closeTvScreenCompletable
                .subscribeBy(onError = { reportError(it, view) })
        )

        // Each event shows the dialog; the info screen opens only if a confirmation arrives before
        // the dialog is dismissed.
        addDisposable(
            unsupportedPayments
                .withViewUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservable(
                    {
                        router.openUnsupportedPaymentInfo()
                    },
                    { reportError(it, view) }
                )
        )

        // Same confirmation rule as unsupported payments, applied to payment info clicks.
        addDisposable(
            view.paymentInfoClicks()
                .withViewUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservable(
                    {
                        router.openPaymentInfo()
                    },
                    { reportError(it, view) }
                )
        )

        // The view's first visible event starts the first load (take(1) ignores later visibility),
        // and retry clicks and regained connectivity after a no-internet error start the later
        // ones.
        addDisposable(
            Observable.merge(
                view.visibilityEvents()
                    .filter { it.isVisible }
                    .take(1L)
                    .mapToUnit(),
                view.retryClicks(),
                observeNoInternetErrors()
            )
                .observeOn(ll.a_2.c())
                .subscribeObservable(
                    { reloads.onNext(it) },
                    { reportError(it, view) }
                )
        )
    }

    // Shows the confirmation dialog and waits for its first confirmation before the dialog is dismissed.
    fun Observable<Unit>.withViewUpdates(): Observable<Unit> =
        observeOn(AndroidSchedulers.mainThread()).doOnNext { view?.showConfirmationDialog() }
            .observeOn(ll.a_2.c())
            .switchMapMaybe { view?.confirmations()?.takeUntil(view?.dialogDismissals())?.firstElement() }

    /**
     * A getter, so the lookup runs again on every access, once per reload. If the lookup does not
     * yield exactly one presenter, the error is replaced by a NoSuchElementException naming the
     * class.
     */
    private val userChangesObservable: Observable<User>
        get() = ServiceLocator.getInstance().find(UserChangesPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { _: Throwable ->
                errorSingle(NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}"))
            }
            .flatMapObservable { it.userChangesStream() }

    /**
     * Uses the same lookup rule as the user stream and completes after triggerFifth has been
     * called on the found presenter.
     */
    private val closeTvScreenCompletable: Completable
        get() = ServiceLocator.getInstance().find(TvSyncPresenter::class.java).singleOrError()
            .onErrorResumeNext { _: Throwable ->
                errorSingle(NoSuchElementException("Cannot find ${TvSyncPresenter::class.simpleName}"))
            }
            .doOnSuccess { it.triggerFifth() }
            .ignoreElement()

    /**
     * Acts like a package click but goes through the same guest check. Calls made before
     * attachView are lost.
     */
    fun selectPackage(packageId: Int) {
        packageIds.onNext(packageId)
    }

    /**
     * Only each plan's standard parameters that carry a price are checked; e.g. plans priced in
     * PLN and EUR give true, and plans without With parameters give false.
     */
    fun ChannelPackageBundle.hasForeignCurrencyPrice(): Boolean =
        channelPackage.paymentPlans.map { it.standard }
            .filterIsInstance<PaymentParameters.With>()
            .any { it.price.currencyUnit.code != "PLN" }

    /**
     * throttleFirst keeps the first error in each 200 ms window, so a burst from one load leads to
     * a single wait. switchMapSingle replaces an earlier wait when a newer error arrives and emits
     * once availability reports true.
     */
    fun observeNoInternetErrors(): Observable<Unit> =
        errors.observeOn(ll.a_2.c())
            .filter { it.hasCauseOfType(NoInternetException::class) }
            .throttleFirst(200L, TimeUnit.MILLISECONDS)
            .switchMapSingle { observeAvailability().firstOrError() }
            .mapToUnit()

    /**
     * Uses the first main presenter found and passes on only true values, so firstOrError in the
     * caller waits until the connection is up.
     */
    fun observeAvailability(): Observable<Boolean> =
        ServiceLocator.getInstance().find(MainPresenter2::class.java).firstElement()
            .flatMapObservable { it.observeConnectivity() }
            .filter { isAvailable -> isAvailable }

    /**
     * Removes packages whose cheapestCycle is NoPlanAvailable before the list reaches the view.
     */
    fun Observable<List<ChannelPackageBundle>>.withoutUnavailablePackages(): Observable<List<ChannelPackageBundle>> =
        map { list -> list.filterNot { it.channelPackage.cheapestCycle is PaymentPlan.NoPlanAvailable } }

    /**
     * Output follows the order of the features list, with one bundle per feature whose packageId
     * matches a package. Unmatched features are dropped, and packages without a feature are never
     * shown; e.g. features for ids 3 and 7 with packages 7 and 9 give one bundle, for 7. Equal
     * features collapse into one map key.
     */
    fun buildPackageItems(
        user: User, packages: List<ChannelPackage>, features: List<PackageFeatures>
    ): List<ChannelPackageBundle> = features
        .associateWith { feature -> packages.find { feature.packageId == it.id } }
        .filterValues { it != null }
        .map { (feature, channelPackage) ->
            ChannelPackageBundle(channelPackage!!, feature.label.firstOrNull(), user.getBuyPackageType(channelPackage),
                user.canTryAndBuy, user.isSubscriptionActive(channelPackage), user.findPaymentInfo(channelPackage))
        }

    /**
     * Only the first subscription with the package id is examined, and cyclic-active wins over
     * extendable. A subscription that is both gives MANAGE_SUBSCRIPTION, and no match gives
     * BUY_PACKAGE.
     */
    fun User.getBuyPackageType(channelPackage: ChannelPackage): BuyPackageType = when {
        subscriptions.find { it.packageId == channelPackage.id }?.isCyclicActive == true ->
            BuyPackageType.MANAGE_SUBSCRIPTION
        subscriptions.find { it.packageId == channelPackage.id }?.isExtendable == true ->
            BuyPackageType.EXTEND
        else ->
            BuyPackageType.BUY_PACKAGE
    }

    // The subscription end is stored as an offset from the epoch.
    fun User.isSubscriptionActive(channelPackage: ChannelPackage): Boolean =
        subscriptions.find { it.packageId == channelPackage.id }
            ?.let { DateTime(0L).U(it.endsAt).i() } ?: false

    /**
     * Returns null unless a cyclic-active subscription exists for the package. The product id
     * comes from the plan whose id equals the subscription's planId, falling back to an empty id
     * when no plan matches.
     */
    fun User.findPaymentInfo(channelPackage: ChannelPackage): ActiveSubscription? = subscriptions
        .find { it.packageId == channelPackage.id && it.isCyclicActive }
        ?.let { entitledAcquisition ->
            val storeProductId = channelPackage.paymentPlans.find { it.id == entitledAcquisition.planId }?.paymentsProductId.orEmpty()
            ActiveSubscription(storeProductId, entitledAcquisition.paymentProvider)
        }
}
