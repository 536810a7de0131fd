/*
 * Wraps the package-features use case so the details screen gets a single list of features.
 */
package pl.wp.qualano.viper.androidtv.package_details

import io.reactivex.Single
import pl.wp.qualano.viper.androidtv._util.usecase.LoadPackageFeatures
import app.ui2.BaseInteractor
import features.PackageFeature

class PackageDetailsInteractor(private val loadPackageFeature: LoadPackageFeatures) :
    BaseInteractor(), PackageDetailsContract {

    override fun getPackageFeatures(packageId: Int): Single<List<PackageFeature>> {
        // Errors become an empty list, but singleOrError still fails if no item or several items
        // arrive.
        return loadPackageFeature.loadPackageFeatures(packageId)
            .map { it.features }
            .onErrorReturnItem(emptyList())
            .singleOrError()
    }
}
