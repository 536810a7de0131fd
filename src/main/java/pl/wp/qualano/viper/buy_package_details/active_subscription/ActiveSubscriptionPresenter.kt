/*
 * Drives the active-subscription section of the package details screen from two shared streams:
 * the channel package from BuyPackageDetailsPresenter and the user from UserChangesPresenter, both
 * looked up through ServiceLocator. Whenever either stream emits, the user's bundles are matched
 * against the package, and the view gets one of four subscription states. A view request for
 * package info takes the first package/user pair and routes to Google or Apple purchase, or else
 * pushes into showMyPackagesSubject. That subject feeds a second flow, which shows the my-packages
 * screen and opens it on the first event from it. Every subscription is registered with
 * addDisposable.
 */
package pl.wp.qualano.viper.buy_package_details.active_subscription

import base.BasePresenter

import pl.wp.qualano.util.ErrorHandler

import ga.a_2

import ki.TvRegisterInteractor

import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject

import locator.ServiceLocator

import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.DateTime

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.payment.PaymentProvider
import pl.wp.qualano.util.mapMaybe
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

import purchase.ActivePackageInfo

import subscription.ActiveSubscriptionRouting
import subscription.SubscriptionView

import user.Bundle
import user.User

class ActiveSubscriptionPresenter(interactor: TvRegisterInteractor, routing: ActiveSubscriptionRouting)
    : BasePresenter<SubscriptionView, TvRegisterInteractor, ActiveSubscriptionRouting>(interactor, routing) {

    /**
     * Joins the purchase flow to the my-packages flow; it is fed only when the resolved provider
     * is neither GOOGLE nor APPLE.
     */
    private val showMyPackagesSubject = PublishSubject.create<Unit>()

    override fun attachView(view: SubscriptionView?) {
        super.attachView(view)

        // switchMapMaybe drops a lookup still pending when a new request arrives, and an empty
        // Maybe leads to no routing at all.
        view?.packageInfoRequests()
            ?.observeOn(a_2.c())
            ?.switchMapMaybe { loadActivePackageInfo() }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeObservableDefault(
                onNextAction = {
                    when (it.provider) {
                        PaymentProvider.GOOGLE -> routing.purchaseWithGoogle(it.productId)
                        PaymentProvider.APPLE -> routing.purchaseWithApple()
                        else -> showMyPackagesSubject.onNext(Unit)
                    }
                },
                onErrorAction = { e ->
                    view.showError(e)
                    ErrorHandler.logError(e)
                }
            ).let(::addDisposable)

        // Each Unit pushed here shows the my-packages screen, then opens it after that screen's
        // first event.
        showMyPackagesSubject
            .bindShowMyPackages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(
                onNextAction = { routing.openMyPackages() },
                onErrorAction = { e -> ErrorHandler.handleError(e, view) }
            ).let { addDisposable(it) }

        // combineLatest emits only once both sources have emitted, and then again on each later
        // package or user change.
        Observables.combineLatest(channelPackageObservable(), userChangesObservable())
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeObservableDefault(
                onNextAction = { (channelPackage, user) ->
                    when {
                        // The order matters: a renewable active bundle also passes
                        // hasActiveSubscription, so it is tested first. The !! calls rely on the
                        // matching has-check having found a bundle that the find-call then
                        // returns.
                        user.hasRenewableSubscription(channelPackage) -> view?.showActiveSubscription(
                            user.findActiveSubscription(channelPackage)?.calculateEndDate()!!
                        )
                        user.hasActiveSubscription(channelPackage) -> view?.showRenewableSubscription(
                            user.findActiveSubscription(channelPackage)?.calculateEndDate()!!,
                            Money.ofMinor(
                                CurrencyUnit.of("PLN"),
                                user.findActiveSubscription(channelPackage)?.price!!.toLong()
                            )
                        )
                        user.hasInactiveSubscription(channelPackage) -> view?.showInactiveSubscription(
                            user.findInactiveSubscription(channelPackage)?.calculateEndDate()!!
                        )
                        else -> view?.showNoSubscription()
                    }
                },
                onErrorAction = { e -> ErrorHandler.handleError(e, view) })
            .let { addDisposable(it) }

    }

    /**
     * singleOrError fails unless the locator yields exactly one presenter. Any such failure
     * becomes the NoSuchElementException from the handler.
     */
    private fun channelPackageObservable(): Observable<ChannelPackage> =
        ServiceLocator.getInstance()
            .get(BuyPackageDetailsPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext(BuyPackageDetailsNotFoundHandler<BuyPackageDetailsPresenter>())
            .flatMapObservable { presenter -> presenter.channelPackage }

    private fun userChangesObservable(): Observable<User> =
        ServiceLocator.getInstance()
            .get(UserChangesPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext(UserChangesNotFoundHandler<UserChangesPresenter>())
            .flatMapObservable { presenter -> presenter.userChangesObservable() }

    private fun User.hasRenewableSubscription(channelPackage: ChannelPackage): Boolean =
        bundles.any { it.isActive && it.packageId == channelPackage.id && it.isRenewable }

    private fun User.hasActiveSubscription(channelPackage: ChannelPackage): Boolean =
        bundles.any { it.isActive && it.packageId == channelPackage.id }

    private fun User.hasInactiveSubscription(channelPackage: ChannelPackage): Boolean =
        bundles.any { !it.isActive && it.packageId == channelPackage.id }

    /**
     * When several bundles match, firstOrNull takes the first in list order, so the end date and
     * price come from the same bundle.
     */
    private fun User.findActiveSubscription(channelPackage: ChannelPackage): Bundle? =
        bundles.firstOrNull { it.isActive && it.packageId == channelPackage.id }

    private fun User.findInactiveSubscription(channelPackage: ChannelPackage): Bundle? =
        bundles.firstOrNull { !it.isActive && it.packageId == channelPackage.id }

    /**
     * The screen is shown on the main thread before waiting. The wait ends at the first
     * myPackagesEvents item, or with nothing if the view detaches first, and a newer Unit cancels
     * an older wait.
     */
    private fun Observable<Unit>.bindShowMyPackages(): Observable<Unit> =
        observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                view?.showMyPackagesScreen()
            }.observeOn(a_2.c())
            .switchMapMaybe {
                view?.myPackagesEvents()
                    ?.takeUntil(view?.detachEvents())
                    ?.firstElement()
            }

    // Falls back to a Stripe entry, which leads to the packages screen
    private fun loadActivePackageInfo(): MaybeSource<ActivePackageInfo> =
        Observables.zip(channelPackageObservable(), userChangesObservable())
            .firstElement()
            .mapMaybe { (channelPackage, user) -> user.buildActivePackageInfo(channelPackage) }
            .e(ActivePackageInfo("", PaymentProvider.STRIPE))

    /**
     * Returns null when the user has no active bundle for this package. When the bundle's planId
     * matches no payment plan, productId is empty and the bundle's provider is kept.
     */
    private fun User.buildActivePackageInfo(channelPackage: ChannelPackage): ActivePackageInfo? {
        return bundles
            .firstOrNull { it.packageId == channelPackage.id && it.isActive }
            ?.let { bundle ->
                val plan = channelPackage.paymentPlans.find { it.planId == bundle.planId }
                ActivePackageInfo(plan?.productId ?: "", bundle.provider)
            }
    }

    /**
     * endsAt counts seconds from the Unix epoch, so an endsAt of 86400 gives one day after the
     * epoch.
     */
    private fun Bundle.calculateEndDate(): DateTime = DateTime(0).plusSeconds(endsAt)

}
