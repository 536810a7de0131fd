/*
 * Combines a package repository and a feature use case into single-value loads for the package
 * screen.
 */
package packagedetails

import app.packages.PackageFeatures
import channels.ChannelPackageRepository
import app.ui2.BaseInteractor
import io.reactivex.Single
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.viper.androidtv._util.usecase.ChannelPackageFeaturesUseCase

class PackageInteractorImpl(
    private val loadChannelPackage: ChannelPackageRepository,
    private val loadPackageFeatures: ChannelPackageFeaturesUseCase
) : BaseInteractor(), PackageInteractor {

    /**
     * Fails unless the fetch emits exactly one package.
     */
    override fun getChannelPackage(packageId: Int): Single<ChannelPackage> =
        loadChannelPackage
            .fetchPackage(packageId)
            .singleOrError()

    /**
     * Any load failure is replaced by empty features for the same id, including a result that
     * fails the cast. For example, a failed load for package 7 yields PackageFeatures(empty, 7,
     * empty), but a source that completes with no item still fails.
     */
    override fun getPackageDetails(packageId: Int): Single<PackageFeatures> =
        loadPackageFeatures.loadFeaturesForPackage(packageId)
            .cast(PackageFeatures::class.java)
            .onErrorReturnItem(PackageFeatures(emptyList(), packageId, emptyList()))
            .singleOrError()
}
