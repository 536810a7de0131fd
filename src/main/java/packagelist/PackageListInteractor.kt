package packagelist

import app.packages.PackageFeatures
import io.reactivex.Single
import pl.wp.qualano.data.entity.ChannelPackage

/**
 * Loads the TV package list: all packages, and the TV main page's packages that pick them.
 */
interface PackageListInteractor {
    fun loadEldaLia(): Single<List<ChannelPackage>>
    fun loadPackageSelections(): Single<List<PackageFeatures>>
}
