/*
 * Drives a package purchase panel through three Rx subscriptions set up in attachView. A click
 * looks up the user's active cyclic plan for the package and opens Google or Apple subscription
 * management; any other provider pushes into actionSubject, which shows a browser-redirect dialog
 * and, once confirmed, opens subscription home. Separately, the latest package and user values
 * pick which subscription state the view shows. Both values come from other presenters found
 * through ServiceLocator, and lookups run on the io scheduler while view and routing calls return
 * to the main thread.
 */
package app.subscription.view

import app.model.User
import app.model.UserSubscription
import base.BasePresenter
import common.TvInteractor
import pl.wp.qualano.util.errorSingle
import app.core.handleError
import app.core.handleErrorInView
import io.reactivex.rxkotlin.subscribeBy as subscribeWithHandlers
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.DateTime
import subscription.ActiveSubscription
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.payment.PaymentProvider
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import app.view2.Presenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper as ServiceLocator
import java.util.NoSuchElementException

/**
 * attachView must run before clicks or refreshes can flow, because every subscription is created
 * there and registered with addDisposable.
 */
class PackagePurchasePresenter(interactor: TvInteractor, routing: SubscriptionRouting) :
    BasePresenter<PackagePurchaseView, TvInteractor, SubscriptionRouting>(interactor, routing),
    Presenter<PackagePurchaseView> {

    /**
     * Carries clicks whose provider is neither Google nor Apple; observeRefreshEvents consumes it,
     * so each emission shows the redirect dialog once.
     */
    private val actionSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()

    override fun attachView(view: PackagePurchaseView?) {
        super.attachView(view)

        // switchMapMaybe drops a still-running payment lookup when a newer click arrives, so only
        // the latest click routes.
        addDisposable(
            view?.manageClicks()
                ?.observeOn(Schedulers.io())
                ?.switchMapMaybe { createPaymentFlow(it) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithHandlers(
                    onNext = {
                        when (it.provider) {
                            // The id is the matched plan's paymentsProductId, or empty when
                            // findPaymentOption found no plan with that planId.
                            PaymentProvider.GOOGLE -> routing.openGoogleSubscription(it.id)
                            // The Apple route takes no id, so any product id found for an Apple
                            // plan is not used.
                            PaymentProvider.APPLE -> routing.openAppleSubscriptions()
                            else -> actionSubject.onNext(Unit)
                        }
                    },
                    onError = {
                        view?.showError(it)
                        it.handleError()
                    }
                )
        )

        // A failure here is only reported to the view; the click stream above keeps running.
        addDisposable(
            observeRefreshEvents(actionSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithHandlers(
                    onNext = { routing.openSubscriptionHome() },
                    onError = { it.handleErrorInView(view) }
                ))

        // combineLatest waits until both streams have emitted once, then re-evaluates on every
        // package or user change.
        addDisposable(Observables.combineLatest(getChannelPackageStream(), getUserChangesStream())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithHandlers(
                onNext = { (channelPackage, user) ->
                    when {
                        // Order matters: a try-and-buy plan also satisfies hasActivePlan, so it
                        // must be tested first to reach showTryValidFor.
                        hasActiveRenewablePlan(user, channelPackage) -> view?.showTryValidFor(findActivePlan(user, channelPackage)?.let { getActiveTo(it)} !!)
                        // The price is treated as PLN minor units, so priceInGrosz 1999 becomes
                        // PLN 19.99.
                        hasActivePlan(user, channelPackage) -> view?.showActiveSubscription(findActivePlan(user, channelPackage)?.let { getActiveTo(it)} !!, Money.ofMinor(CurrencyUnit.of("PLN"), findActivePlan(user, channelPackage)?.priceInGrosz!!.toLong()))
                        // Reached only when the package has no cyclic-active subscription but does
                        // have an inactive one.
                        hasInactivePlan(user, channelPackage) -> view?.showValidFor(findInactivePlan(user, channelPackage)?.let { getActiveTo(it)} !!)
                        else -> view?.hideView()
                    }
                },
                onError = { it.handleErrorInView(view) }
            ))
    }

    /**
     * Only the first package and user pair is used. If no cyclic-active plan exists, fromCallable
     * yields empty and the default STRIPE subscription with an empty id sends the click to the
     * else branch.
     */
    private fun createPaymentFlow(it: Unit): Maybe<ActiveSubscription> {
        return Observables.zip(getChannelPackageStream(), getUserChangesStream())
            .firstElement()
            .flatMap { (channelPackage, user) ->
                Maybe.fromCallable<ActiveSubscription> { findPaymentOption(user, channelPackage) }
            }
            .defaultIfEmpty(ActiveSubscription("", PaymentProvider.STRIPE))
    }

    /**
     * singleOrError fails unless exactly one BuyPackageDetailsPresenter is registered, and that
     * failure is replaced with a named NoSuchElementException.
     */
    fun getChannelPackageStream(): Observable<ChannelPackage> {
        return ServiceLocator.getInstance()
            .getPresenters(BuyPackageDetailsPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}").errorSingle() }
            .flatMapObservable { it.distinctPackage }
    }

    /**
     * Same lookup rule as getChannelPackageStream, applied to UserChangesPresenter.
     */
    private fun getUserChangesStream(): Observable<User> {
        return ServiceLocator.getInstance()
            .getPresenters(UserChangesPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").errorSingle() }
            .flatMapObservable { it.userChangesStream() }
    }

    /**
     * The provider comes from the user's subscription, while the product id comes from the
     * package's plan with the matching planId.
     */
    private fun findPaymentOption(user: User, pkg: ChannelPackage): ActiveSubscription? {
        val userPlan = user.subscriptions.firstOrNull { it.packageId == pkg.id && it.isCyclicActive }
        return userPlan?.run {
            val plan = pkg.paymentPlans.firstOrNull { it.id == userPlan.planId }
            ActiveSubscription(plan?.paymentsProductId.orEmpty(), paymentProvider)
        }
    }

    /**
     * endsAt is read as seconds after the epoch, so 86400 gives a DateTime one day after
     * 1970-01-01 UTC.
     */
    fun getActiveTo(subscription: UserSubscription) =
        DateTime(0L).plusSeconds(subscription.endsAt)

    fun hasActiveRenewablePlan(
        user: User,
        channelPackage: ChannelPackage
    ): Boolean =
        user.subscriptions.any { it.isCyclicActive && it.packageId == channelPackage.id && it.isTryAndBuyActive }

    /**
     * Returns the first non-cyclic-active subscription for this package, or null when there is
     * none.
     */
    fun findInactivePlan(user: User, channelPackage: ChannelPackage) =
        user.subscriptions.firstOrNull { !it.isCyclicActive && it.packageId == channelPackage.id }

    fun findActivePlan(user: User, channelPackage: ChannelPackage) =
        user.subscriptions.firstOrNull { it.isCyclicActive && it.packageId == channelPackage.id }

    fun hasActivePlan(user: User, channelPackage: ChannelPackage): Boolean =
        user.subscriptions.any { it.isCyclicActive && it.packageId == channelPackage.id }

    fun hasInactivePlan(user: User, channelPackage: ChannelPackage): Boolean =
        user.subscriptions.any { !it.isCyclicActive && it.packageId == channelPackage.id }

    /**
     * Asks on the main thread whether to leave for the web before waiting; switchMapMaybe cancels an earlier wait when
     * a new event arrives.
     */
    private fun observeRefreshEvents(source: Observable<Unit>): Observable<Unit> =
        source.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view?.showWebBrowserRedirectDialog() }
            .observeOn(Schedulers.io())
            .switchMapMaybe {
                // Completes empty if the cancel stream emits before any confirmation, so no
                // navigation happens.
                view?.confirmEvents()?.takeUntil(view?.cancelEvents())?.firstElement()
            }
}
