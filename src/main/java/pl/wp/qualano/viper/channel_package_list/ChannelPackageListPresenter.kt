/*
 * Binds the screen's streams when b is called, handing each subscription to g. Close clicks call
 * closeScreen. A load chain calls showLoading, fetches getEldaLia and shows the result on the main
 * thread. Detail clicks call showDetails only while the details are hidden. Refresh requests run
 * refreshUser and then close the screen. Failures in each chain go to handleError.
 */
package pl.wp.qualano.viper.channel_package_list

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.subscribeBy
import pl.wp.qualano.util.asObservable
import pl.wp.qualano.util.handleError
import pl.wp.qualano.util.subscribeSafely

class ChannelPackageListPresenter<PaymentView : ChannelPackageListView> :
    f.f.a.a.b.a<PaymentView, ChannelPackageListInteractorContract, ChannelPackageListRouterContract>(), f.f.a.b.b.a<PaymentView> {
    override fun b(view: PaymentView) {
        super.b(view)

        g(
            e()?.closeClicks()
                ?.subscribeSafely({ i().closeScreen() }, { it.handleError(e()) })
        )
        g(
            Unit.asObservable()
                .doOnNext { e()?.showLoading() }
                .flatMap { h().getEldaLia() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it.handleError(e()) },
                    onNext = { e()?.showEldaLia(it, activationTextViewText = "") }
                )
        )
        // Each click is mapped through detailsVisibility, and InvisibleFilter keeps only false
        // values. A click that reads true therefore does nothing, and a click that reads false
        // calls showDetails.
        g(
            e()?.showDetailsClicks()
                ?.flatMap { e()?.detailsVisibility() }
                ?.filter(InvisibleFilter)
                ?.subscribeBy { e()?.showDetails() }
        )
        // The main-thread hop happens before closeScreen runs. An error reaches handleError and,
        // as in any Rx chain, ends this subscription, so later refresh requests go unhandled.
        g(
            e()?.refreshRequests()
                ?.flatMapSingle { h().refreshUser() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeSafely({ i().closeScreen() }, { it.handleError(e()) })
        )
    }

    override fun d(): ChannelPackageListInteractor = ChannelPackageListInteractor()

    override fun c(): ChannelPackageListRouter = ChannelPackageListRouter()

    // Lets through only the states in which the view is not visible
    private object InvisibleFilter : Predicate<Boolean> {
        override fun test(visible: Boolean): Boolean = !visible
    }
}
