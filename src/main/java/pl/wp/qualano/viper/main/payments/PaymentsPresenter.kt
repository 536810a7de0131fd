/*
 * Runs in-app purchases for a view: when the view attaches, it subscribes to billing and
 * user-change streams, verifies each purchase with the backend before consuming it, and offers buy
 * and subscribe actions tagged with the current user id. Purchases come from two sources, tokens
 * pushed by routing and a reload after each resume once billing connects; these are merged,
 * deduplicated and verified strictly one after another. User data comes from a
 * UserChangesPresenter looked up in ServiceLocator, and if the lookup fails, it fails with
 * NoSuchElementException. Each billing-side user change starts a short series of user refreshes
 * and closes the package details screen.
 */
package pl.wp.qualano.viper.main.payments

import pl.wp.qualano.util.ErrorHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import locator.ServiceLocator
import paymentscontract.PaymentsInteractor
import paymentscontract.PaymentsRoutingInterface
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.exception.ApiException
import pl.wp.qualano.exception.CorruptedUserDuringPaymentsException
import pl.wp.qualano.exception.GoogleTokenVerificationException
import pl.wp.qualano.util.asSingleError
import pl.wp.qualano.util.flatMapConditional
import pl.wp.qualano.util.getApiErrorCode
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import base.BasePresenter
import purchases.Purchase
import user.User2
import views.HttpSessionView
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

class PaymentsPresenter(interactor: PaymentsInteractor,
                        routing: PaymentsRoutingInterface
) : BasePresenter<HttpSessionView, PaymentsInteractor, PaymentsRoutingInterface>(interactor, routing) {

    override fun attachView(attachingView: HttpSessionView) {
        super.attachView(attachingView)

        // switchMapCompletable cancels a refresh series that is still running when a new change
        // arrives and starts a fresh one; errors are only logged.
        val userChangesObserver = routing.userChangesStream()
                .observeOn(Schedulers.io())
                .switchMapCompletable { refreshUserUntilChanged() }
                .subscribeCompletableDefault({ ErrorHandler.log(it) })
        addDisposable(userChangesObserver)

        // distinctUntilChanged drops a purchase only when it equals the one just before it, so the
        // same purchase arriving from both sources back to back is verified once, but a repeat
        // further apart passes again.
        val observable = Observable.merge(routing.purchaseTokens(), purchaseStream())
                .distinctUntilChanged()
                .observeOn(Schedulers.io())

        // A failed verify or consume ends the concatMapCompletable chain, so later purchases are
        // not processed by this subscription; the error reaches ErrorHandler together with the
        // view on the main thread.
        consumePurchases(observable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeCompletableDefault({ throwable ->
                    ErrorHandler.handle(throwable, view)
                })
                .also { addDisposable(it) }

        // Second subscription to the user-change stream: doOnNext closes the package details
        // screen before the handler passed to subscribeObservableDefault sees the same item.
        val packageDetailsObserver = routing.userChangesStream()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    routing.closeBuyPackageDetailsScreen()
                }
                .subscribeObservableDefault({ view?.selectTab(MainTab.TV) }, { ErrorHandler.log(it) })
        addDisposable(packageDetailsObserver)
    }

    /**
     * Every resume reconnects billing; a failed connect arrives as false and is filtered out, and
     * switchMapSingle drops a purchase load still in flight when a newer resume succeeds, so only
     * the latest list is flattened into single purchases.
     */
    fun purchaseStream() : Observable<Purchase> {
        return routing.resumeEvents()
                .observeOn(Schedulers.io())
                .flatMapSingle { routing.connectBilling() }
                .filter { isAvailable -> isAvailable }
                .switchMapSingle { routing.loadPurchases() }
                .flatMap { purchases ->
                    Observable.fromIterable(purchases)
                }
    }

    /**
     * Replaces whatever error the lookup raised with a NoSuchElementException naming
     * UserChangesPresenter; the original throwable is discarded.
     */
    private object UserChangesNotFoundFallbackForGetUser : Function<Throwable, Single<out UserChangesPresenter>> {
        override fun apply(it: Throwable): Single<out UserChangesPresenter> {
            return NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").asSingleError()
        }
    }

    /**
     * Takes the first user from the user-change stream and hands it to flatMapConditional with the
     * id <= 0 check; the second lambda fetches a fresh user and fails when its id is still at or
     * below zero, e.g. a fetched id of 0 gives CorruptedUserDuringPaymentsException(0).
     */
    fun getUser(): Single<User2> {
        val userChangesSingle = ServiceLocator.getInstance()
                .getPresenter(UserChangesPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext(UserChangesNotFoundFallbackForGetUser)
                .flatMap {
                    // firstOrError fails with NoSuchElementException if the stream completes
                    // without emitting a user.
                    it.getUserChangesObservable()
                        .firstOrError()
                }

        return userChangesSingle.flatMapConditional(
                    { user -> user.id <= 0 },
                    {
                        ServiceLocator.getInstance()
                                .getPresenter(UserChangesPresenter::class.java)
                                .singleOrError()
                                .onErrorResumeNext(UserChangesNotFoundFallbackForInvoke)
                                .flatMap {
                                    it.fetchUser()
                                }
                                .doOnSuccess {
                                    // An exception thrown inside doOnSuccess is delivered
                                    // downstream as onError, so callers get a failed Single rather
                                    // than a crash.
                                    if(it.id <= 0) throw CorruptedUserDuringPaymentsException(it.id)
                                }

                    }
                )
    }

    private object UserChangesNotFoundFallbackForObservable : Function<Throwable, Single<out UserChangesPresenter>> {
        override fun apply(it: Throwable): Single<out UserChangesPresenter> {
            return NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").asSingleError()
        }
    }

    fun userChangesObservable() : Observable<User2> {
        return ServiceLocator.getInstance()
                .getPresenter(UserChangesPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext(UserChangesNotFoundFallbackForObservable)
                .flatMapObservable {
                    it.getUserChangesObservable()
                }
    }

    /**
     * concatMapCompletable handles purchases one at a time in arrival order: verify, then consume
     * the token. A verify error with code 5013 counts as success, so the token is still consumed.
     * Any other error from verify or from consume is wrapped in GoogleTokenVerificationException.
     */
    fun consumePurchases(packages: Observable<Purchase>): Completable {
        return packages
                .concatMapCompletable {purchase ->
                    interactor.verifyPurchase(purchase.productId, purchase.purchaseToken)
                            .subscribeOn(Schedulers.io())
                            .ignoreAlreadyConsumed()
                            .andThen(routing.consumePurchase(purchase.purchaseToken))
                            .onErrorResumeNext { throwable -> Completable.error(GoogleTokenVerificationException(throwable)) }
                }
    }

    private object UserChangesNotFoundFallbackForInvoke : Function<Throwable, Single<out UserChangesPresenter>> {
        override fun apply(it: Throwable): Single<out UserChangesPresenter> {
            return NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").asSingleError()
        }
    }

    private object UserChangesNotFoundFallbackForPurchase : Function<Throwable, Single<out UserChangesPresenter>> {
        override fun apply(it: Throwable): Single<out UserChangesPresenter> {
            return NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").asSingleError()
        }
    }
    /**
     * Calls refreshUser on the located presenter; Consumer returns nothing, so any value
     * refreshUser returns is ignored.
     */
    private object UserChangesRefreshConsumer : Consumer<UserChangesPresenter> {
        override fun accept(it: UserChangesPresenter) {
            it.refreshUser()
        }

    }

    /**
     * observeOn moves the flatMapCompletable lambda to the main thread, so routing gets the order
     * call there, with the user id as a decimal string.
     */
    fun buyProduct(product: String): Completable {
        return getUser().observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { user ->
                    routing.orderProduct(product, user.id.toString())
                }
    }

    fun subscribeProduct(product: String): Completable {
        return getUser().observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { user ->
                    routing.subscribeToProduct(product, user.id.toString())
                }
    }

    /**
     * Completes as soon as refreshUser has been called on the presenter; the refresh itself is not
     * awaited.
     */
    fun refreshUser(): Completable {
        val refreshUserCompletable =
            ServiceLocator.getInstance()
                .getPresenter(UserChangesPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext(UserChangesNotFoundFallbackForPurchase)
                .doOnSuccess(UserChangesRefreshConsumer)
                .ignoreElement()

        return refreshUserCompletable
    }

    // Refreshes the user up to 3 times (first after 1 second, then every 6 seconds)
    // and stops as soon as a user change with packages is observed.
    fun refreshUserUntilChanged(): Completable {
        // intervalRange emits 0 at 1 s, 1 at 7 s and 2 at 13 s, and each tick starts a refresh.
        // buffer(2,1) pairs consecutive users [u0,u1], [u1,u2], and so on, and joins their package
        // lists. For example, a user with no packages followed by one with a single package gives
        // a one-element list, so takeUntil fires and the remaining ticks are skipped. While both
        // users in a pair have empty lists, the ticks continue.
        return Observable.intervalRange(0L, 3L, 1L, 6L, TimeUnit.SECONDS)
                .takeUntil(
                        userChangesObservable().observeOn(Schedulers.io())
                                .buffer(2,1)
                                .map {
                                    return@map it[1].packages + it[0].packages
                                }
                                .filter { !it.isEmpty() }
                )
                .flatMapCompletable { refreshUser() }
    }

    /**
     * Only an ApiException whose error code is 5013 is turned into completion; every other error
     * passes through unchanged.
     */
    fun Completable.ignoreAlreadyConsumed() = onErrorComplete { throwable ->
        val isAlreadyConsumed = throwable is ApiException && throwable.getApiErrorCode() ==  5013
        isAlreadyConsumed
    }
}
