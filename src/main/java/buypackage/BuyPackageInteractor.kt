package buypackage

import app.packages.PackageFeatures
import pl.wp.qualano.data.entity.ChannelPackage
import io.reactivex.Single

/**
 * The packages on sale and the package groups (features and labels) the list shows them by.
 */
interface BuyPackageInteractor {
    fun availablePackages(): Single<List<ChannelPackage>>
    fun owningPackages(): Single<List<PackageFeatures>>
}
