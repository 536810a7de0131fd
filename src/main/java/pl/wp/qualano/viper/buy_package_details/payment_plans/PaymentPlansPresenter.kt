/*
 * Builds the list of purchasable plans for a channel package and turns plan selections into
 * purchases. On attach it pairs each package from BuyPackageDetailsPresenter with the current user
 * from UserChangesPresenter, adds the first features value, and maps the trio through mapToBundle
 * into BundlePlans that the view shows on the main thread. Plan clicks and selection events look
 * up the matching plan in the package and become a Product passed to routing.purchase. Every chain
 * built here is handed to addDisposable, and the subscription-list helpers decide whether each
 * plan is marked available or active.
 */
package pl.wp.qualano.viper.buy_package_details.payment_plans

import base.BasePresenter
import billing2.Product
import common.TvInteractor
import app.view2.Presenter
import payment.PaymentPlansView
import payment.ProductPurchaseContract
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.PaymentParameters
import pl.wp.qualano.data.entity.PaymentPlan
import app.model.User
import app.model.UserSubscription
import app.packages.PackageFeatures
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import plan.BundlePlans
import app.core.presenterSingleOrError
import app.core.handleError
import app.core.handleErrorInView
import app.core.pairWithOriginalEvent
import pl.wp.qualano.util.subscribeCompletable
import pl.wp.qualano.util.subscribeObservable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers

class PaymentPlansPresenter(interactor: TvInteractor, routing: ProductPurchaseContract) :
        BasePresenter<PaymentPlansView, TvInteractor, ProductPurchaseContract>(interactor, routing), Presenter<PaymentPlansView> {

    override fun attachView(view: PaymentPlansView?) {
        super.attachView(view)

        // Only the plans list uses this stream; resolvePlanPairs calls observePackage again for
        // every click and reads just the first package it emits.
        val packageObservable = observePackage()

        // Each package emission is paired with the current user, then combined with the package features
        val planObservable = packageObservable
            .observeOn(Schedulers.io())
            .switchMap { observeUser().pairWithOriginalEvent(it) }
            .flatMapSingle { (pkg, user) ->
                Singles.zip(
                        Single.just(user),
                        Single.just(pkg),
                        observeFeatures().firstOrError(),
                        ::mapToBundle
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
        // This chain is subscribed even when view is null, so plans are still computed but only
        // shown if a view exists; errors go to handleErrorInView.
        planObservable
                .subscribeObservable({ if (view != null) view.showPlans(it) }, { it.handleErrorInView(view) })
                .let(::addDisposable)

        // With a null view none of the click handling is subscribed. A failed lookup or purchase
        // ends this Completable chain, so later clicks go unhandled until attachView runs again.
        view?.planClicks?.mergeWith(view.planSelectedEvents)
            ?.observeOn(Schedulers.io())
            ?.resolvePlanPairs()
            ?.flatMapCompletable { (productId, isRecurring) ->
                routing.purchase(if (isRecurring) Product.Subscription(productId) else Product.OneTimeProduct(productId))
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeCompletable({
                view.showError(it)
                it.handleError()
            })
            ?.let(::addDisposable)

        // Detail clicks only mark a plan as selected in the view; they never start a purchase.
        view?.planDetailsClicks
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeObservable({ view.setSelectedPlanId(it) }, {
                view.showError(it)
                it.handleError()
            })
            ?.let(::addDisposable)
    }

    /**
     * Each call looks the presenter up again through presenterSingleOrError, so a missing
     * presenter surfaces as an error in whichever chain asked.
     */
    private fun observePackage(): Observable<ChannelPackage> =
        presenterSingleOrError(BuyPackageDetailsPresenter::class.java)
            .flatMapObservable { it.distinctPackage }

    private fun observeFeatures(): Observable<PackageFeatures> =
        presenterSingleOrError(BuyPackageDetailsPresenter::class.java)
            .flatMapObservable { it.distinctFeatures }

    private fun observeUser(): Observable<User> =
        presenterSingleOrError(UserChangesPresenter::class.java)
            .flatMapObservable { it.userChangesStream() }

    // Maps a plan id to its product id and whether the plan is recurring
    fun Observable<Int>.resolvePlanPairs(): Observable<Pair<String, Boolean>> =
        flatMapSingle { planId ->
            observePackage()
                    .firstOrError()
                    .map { pkg ->
                        pkg.paymentPlans.firstOrNull { it.id == planId }
                                ?: throw IllegalStateException("Plan $planId not found")
                    }
                    .map { it.paymentsProductId to it.recurring }
        }

    /**
     * Branches are checked in order and the first match wins: a non-recurring plan with a standard
     * price becomes a BundlePlan even if it also has a trial. A plan that matches no branch, such
     * as one whose standard parameters are not With, is dropped by mapNotNull.
     */
    fun mapToBundle(user: User, channelPackage: ChannelPackage, feature: PackageFeatures): List<BundlePlans> =
            channelPackage.paymentPlans.mapNotNull { plan ->
                when {
                    !plan.recurring && plan.standard is PaymentParameters.With -> BundlePlans.BundlePlan(
                            plan.id,
                            plan.standard.period,
                            plan.standard.price,
                            plan.isPlanAvailableFor(user, channelPackage),
                            user.subscriptions.hasActivePlanFor(plan.id)
                    )
                    // Trial branch: the standard price and period are carried along so the view
                    // can show what the plan costs after the trial; the label is the first feature
                    // label or null.
                    plan.tryAndBuy is PaymentParameters.With
                            && plan.standard is PaymentParameters.With
                            && user.canTryAndBuy -> BundlePlans.TryAndBuy(
                            plan.id,
                            plan.tryAndBuy.period,
                            plan.tryAndBuy.price,
                            feature.label.firstOrNull(),
                            plan.isPlanAvailableFor(user, channelPackage),
                            plan.standard.price,
                            plan.standard.period
                    )
                    // Same trial shape, but the user can no longer take the trial, so no standard
                    // price or period is passed.
                    plan.tryAndBuy is PaymentParameters.With
                            && plan.standard is PaymentParameters.With
                            && !user.canTryAndBuy -> BundlePlans.TryAndBuyUsed(
                            plan.id,
                            plan.tryAndBuy.period,
                            plan.tryAndBuy.price,
                            feature.label.firstOrNull(),
                            plan.isPlanAvailableFor(user, channelPackage)
                    )
                    // Recurring plan without a trial; the second argument is always null here.
                    plan.tryAndBuy is PaymentParameters.NotAvailable && plan.standard is PaymentParameters.With -> {
                        BundlePlans.Subscription(
                                plan.id,
                                null,
                                plan.standard.period,
                                plan.standard.price,
                                plan.isPlanAvailableFor(user, channelPackage),
                                user.subscriptions.hasActivePlanFor(plan.id)
                        )
                    }
                    else -> null
                }
            }

    /**
     * True if the user has a cyclic-active subscription to the package, or the plan is recurring
     * and a non-cyclic subscription to the package exists, or a pending subscription for this
     * exact plan exists.
     */
    fun PaymentPlan.With.isPlanAvailableFor(user: User, channelPackage: ChannelPackage): Boolean =
            user.userHasPackageOf(channelPackage)
                    || (recurring && user.subscriptions.hasPackageSubscriptionOf(channelPackage))
                    || user.subscriptions.hasPendingPlanFor(id)

    /**
     * Pending and active differ only in isExtendable, so one non-cyclic subscription for a plan
     * counts as exactly one of the two.
     */
    fun List<UserSubscription>.hasPendingPlanFor(planId: Int) =
            any { !it.isCyclicActive && it.planId == planId && !it.isExtendable }

    fun List<UserSubscription>.hasActivePlanFor(planId: Int) =
            any { !it.isCyclicActive && it.planId == planId && it.isExtendable }

    /**
     * Counts only non-cyclic subscriptions, the opposite of userHasPackageOf below, which counts
     * only cyclic-active ones.
     */
    fun List<UserSubscription>.hasPackageSubscriptionOf(channelPackage: ChannelPackage) =
            any { !it.isCyclicActive && it.packageId == channelPackage.id }

    private fun User.userHasPackageOf(channelPackage: ChannelPackage) =
            subscriptions.any { it.isCyclicActive && it.packageId == channelPackage.id }

}
