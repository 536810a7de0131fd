package app.packages2

import app.packages.PackageFeature
import io.reactivex.Single
import source.BaseSource

/**
 * Business logic definition for Package screen.
 */
interface PackageInteractor : BaseSource {
    /**
     * Emit list of channels of the package with [packageId].
     */
    fun getPackageChannels(packageId: Int): Single<List<PackageFeature>>
}
