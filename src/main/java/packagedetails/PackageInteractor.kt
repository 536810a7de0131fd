/*
 * Contract for loading a channel package and its feature details, each as a single-value result
 * keyed by package id.
 */
package packagedetails

import app.packages.PackageFeatures
import io.reactivex.Single
import pl.wp.qualano.data.entity.ChannelPackage
import source.BaseSource

interface PackageInteractor : BaseSource {

    fun getChannelPackage(packageId: Int): Single<ChannelPackage>

    fun getPackageDetails(packageId: Int): Single<PackageFeatures>
}
