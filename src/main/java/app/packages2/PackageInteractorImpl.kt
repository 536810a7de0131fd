/*
 * Loads the features of one package and returns them as a list, with any load error turned into an
 * empty list.
 */
package app.packages2

import app.packages.PackageFeature
import app.packages.PackageFeatures
import app.ui2.BaseInteractor
import io.reactivex.Single
import pl.wp.qualano.viper.androidtv._util.usecase.ChannelPackageFeaturesUseCase

class PackageInteractorImpl(
    private val loadPackageFeature: ChannelPackageFeaturesUseCase
) : BaseInteractor(), PackageInteractor {

    /**
     * onErrorReturnItem sits before singleOrError. The source must therefore emit exactly one
     * item: zero or several items fail the Single, and that failure is not replaced by an empty
     * list.
     */
    override fun getPackageChannels(packageId: Int): Single<List<PackageFeature>> =
        loadPackageFeature.loadFeaturesForPackage(packageId)
            .map { toChannelList(it) }
            .onErrorReturnItem(emptyList())
            .singleOrError()

    private fun toChannelList(packageFeatures: PackageFeatures): List<PackageFeature> {
        return packageFeatures.features
    }
}
