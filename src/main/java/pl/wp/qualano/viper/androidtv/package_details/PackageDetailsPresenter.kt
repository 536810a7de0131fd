/*
 * Drives the package details screen with two view streams. Selected packages go straight to
 * routing. Package requests are turned into details by loading that package's channels through the
 * interactor on an io thread, and are then shown on the main thread. Both subscriptions are passed
 * to addDisposable.
 */
package pl.wp.qualano.viper.androidtv.package_details

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import logging.Logger
import model.PackageDetails
import packagedetails.PackageDetailsInteractor
import packagedetails.PackageDetailsRouting
import packagedetails.PackageDetailsView
import pl.wp.qualano.data.entity.ChannelPackage
import base.BasePresenter

/**
 * Prezenter widoku szczegółów pakietu.
 */
class PackageDetailsPresenter(
        interactor: PackageDetailsInteractor,
        routing: PackageDetailsRouting,
        val log: Logger) :
        BasePresenter<PackageDetailsView, PackageDetailsInteractor, PackageDetailsRouting>(
                interactor, routing) {

    override fun attachView(view: PackageDetailsView?) {
        // super.attachView runs before the streams below subscribe.
        super.attachView(view)

        addDisposable(view?.selectedPackages()?.subscribeBy(
                onError = {
                    view.showError(it)
                    log.logError(it)
                },
                onNext = { routing.showPackage(it) }))

        // flatMapSingle lets loads overlap, so details can arrive in a different order from the
        // requests. A failed load ends the whole stream and goes to showError.
        addDisposable(view?.packageRequests()
                ?.observeOn(Schedulers.io())
                ?.flatMapSingle { channelPackage -> loadPackageDetails(channelPackage) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(
                        onError = {
                            view.showError(it)
                            log.logError(it)
                        },
                        onNext = { view.showPackageDetails(it) })
        )
    }

    /**
     * Wraps the requested package together with the channel list loaded for its id.
     */
    private fun loadPackageDetails(channelPackage: ChannelPackage): Single<PackageDetails> = interactor
            .loadChannels(channelPackage.id)
            .map { PackageDetails(channelPackage, it) }
}
