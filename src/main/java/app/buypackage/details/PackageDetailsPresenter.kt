/*
 * Supplies a package details view with a description, a banner image URL and a feature list, all
 * taken from the one BuyPackageDetailsPresenter registered in Moviper's presenter registry.
 * Attaching a view starts three independent streams. Two look up that presenter and follow its
 * distinctPackage: one maps it to the description, the other to the image URL with empty URLs
 * dropped. The third follows distinctFeatures, mapped to feature descriptions. Each result
 * switches to the main thread before reaching the view, and any failure, including a missing
 * presenter, goes to handleErrorInView. The lookups are made during attachView, so the other
 * presenter must already be registered by then.
 */
package app.buypackage.details

import pl.wp.qualano.util.errorSingle
import app.core.handleErrorInView
import base.BasePresenter
import ki.EpgProgramListRouting
import common.TvInteractor
import io.reactivex.Observable
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import app.packages.PackageFeatures
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter
import app.view2.Presenter
import java.util.NoSuchElementException

class PackageDetailsPresenter(
        interactor: TvInteractor,
        routing: EpgProgramListRouting
) : BasePresenter<PackageDetailsView, TvInteractor, EpgProgramListRouting>(interactor, routing), Presenter<PackageDetailsView> {

    override fun attachView(view: PackageDetailsView?) {

        super.attachView(view)

        addDisposable(
                observeChannelPackage()
                        .map(::getDescription)
                        .observeOn(mainThread())
                        .subscribeBy(onError = { handleDescriptionError(view, it) },
                                onNext = { onDescription(view, it) })
        )

        // Empty image URLs are filtered out, so showBannerImage is never called with an empty
        // string.
        addDisposable(
                observeChannelPackage()
                        .map(::getBannerUrl)
                        .filter(::isNotEmpty)
                        .observeOn(mainThread())
                        .subscribeBy(onError = { handleBannerError(view, it) },
                                onNext = { onBanner(view, it) })
        )

        addDisposable(
                observePackageFeatures()
                        .map(::extractFeatures)
                        .observeOn(mainThread())
                        .subscribeBy(onError = { handleFeaturesError(view, it) },
                                onNext = { onFeatures(view, it) })
        )
    }

    // Fails with a readable error when no such presenter is registered
    private fun observeChannelPackage(): Observable<ChannelPackage> =
            Moviper.getInstance().getPresenters(BuyPackageDetailsPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext(Function<Throwable, SingleSource<out BuyPackageDetailsPresenter>> {
                        // The original error is discarded, and singleOrError fails on both zero
                        // and several matches, so either case is reported as this
                        // NoSuchElementException.
                        NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}").errorSingle()
                    })
                    .flatMapObservable { it.distinctPackage }

    /**
     * Same lookup as observeChannelPackage, but it follows the features stream instead of the
     * package stream.
     */
    private fun observePackageFeatures(): Observable<PackageFeatures> =
            Moviper.getInstance().getPresenters(BuyPackageDetailsPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext(Function<Throwable, SingleSource<out BuyPackageDetailsPresenter>> {
                        NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}").errorSingle()
                    })
                    .flatMapObservable { it.distinctFeatures }

    private fun getBannerUrl(channelPackage: ChannelPackage) = channelPackage.imageUrl

    private fun getDescription(channelPackage: ChannelPackage) = channelPackage.description

    /**
     * For features whose descriptions are "HD" and "Sport", this yields ["HD", "Sport"] in the
     * same order.
     */
    private fun extractFeatures(packageFeatures: PackageFeatures) = packageFeatures.features.map { it.description }

    private fun isNotEmpty(imageUrl: String) = imageUrl.isNotEmpty()

    /**
     * All three error handlers forward to handleErrorInView with the view as received, which may
     * be null.
     */
    private fun handleDescriptionError(view: PackageDetailsView?, error: Throwable) {
        error.handleErrorInView(view)
    }

    /**
     * A null view makes this a no-op, and the same holds for onBanner and onFeatures.
     */
    private fun onDescription(view: PackageDetailsView?, details: String) {
        view?.showDescription(details)
    }

    private fun handleBannerError(view: PackageDetailsView?, error: Throwable) {
        error.handleErrorInView(view)
    }

    private fun onBanner(view: PackageDetailsView?, details: String) {
        view?.showBannerImage(details)
    }

    private fun handleFeaturesError(view: PackageDetailsView?, error: Throwable) {
        error.handleErrorInView(view)
    }

    private fun onFeatures(view: PackageDetailsView?, features: List<String>) {
        view?.showFeatures(features)
    }
}
