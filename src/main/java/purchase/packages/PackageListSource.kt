/*
 * Contract for providing premium and freemium package attribute lists asynchronously as Singles.
 */
package purchase.packages

import app.model.PackageAttribute
import io.reactivex.Single

interface PackageListSource {

    fun getPremiumPackages(): Single<List<PackageAttribute>>

    fun getFreemiumPackages(): Single<List<PackageAttribute>>
}
