/*
 * Connects a package view to buying and to loading details. Both view streams are subscribed when
 * the view attaches, and the subscriptions are passed to addDisposable. Buy requests go straight
 * to routing. Detail requests load the package's channels on the io scheduler, then show the
 * combined details on the main thread.
 */
package app.packages2

import app.logging2.LoggerHub
import app.packages.PackageDetails
import app.packages.PackageFeature
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.entity.ChannelPackage
import base.BasePresenter

class PackagePresenter(
    interactor: PackageInteractor,
    routing: PackageRouting,
    private val log: LoggerHub,
) : BasePresenter<PackageView, PackageInteractor, PackageRouting>(interactor, routing) {

    override fun attachView(view: PackageView?) {
        super.attachView(view)

        // Buy requests are routed on whatever thread the view emits them. An error shows and
        // reports it, and it also ends this subscription, so later buy clicks are ignored until
        // the view attaches again.
        view?.observeBuyPackage()
            ?.subscribeBy(
                onError = { handlePackageError(view, it) },
                onNext = ::onPackageSelected
            ).also(::addDisposable)


        // flatMapSingle runs loads concurrently, so details may be shown in a different order than
        // they were requested. An error ends the stream, and no further requests are loaded until
        // the view attaches again.
        view?.observePackageRequests()
            ?.observeOn(Schedulers.io())
            ?.flatMapSingle(::loadPackageChannels)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onError = { handleChannelsError(view, it) },
                onNext = { showPackageWithChannels(view, it) }
            )
            .also(::addDisposable)
    }

    private fun handlePackageError(view: PackageView, error: Throwable) {
        view.showError(error)
        log.report(error)
    }

    private fun handleChannelsError(view: PackageView, error: Throwable) {
        view.showError(error)
        log.report(error)
    }

    private fun onPackageSelected(channelPackage: ChannelPackage) {
        routing.openBuyPackage(channelPackage)
    }

    /**
     * Pairs the package with its channels; an empty channel list still yields details to show.
     */
    private fun loadPackageChannels(channelPackage: ChannelPackage): Single<PackageDetails> =
        interactor.getPackageChannels(channelPackage.id)
            .map { channels -> combineWithChannels(channelPackage, channels) }

    private fun combineWithChannels(channelPackage: ChannelPackage, channels: List<PackageFeature>) =
        PackageDetails(channelPackage, channels)

    private fun showPackageWithChannels(view: PackageView, packageWithChannels: PackageDetails) {
        view.showPackageDetails(packageWithChannels)
        // The subscribed state is shown only after the details, and only for a package with
        // guaranteed channels.
        if (packageWithChannels.channelPackage.hasGuaranteedChannels()) {
            view.showSubscribed()
        }
    }
}
