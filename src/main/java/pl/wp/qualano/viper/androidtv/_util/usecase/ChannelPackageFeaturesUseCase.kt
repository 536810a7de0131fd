/*
 * Reads package features with one fixed specification, either picking the entry for one package id
 * from each emitted list or returning the first whole list as a Single.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.packages.PackageFeatures
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package_features.ChannelPackageFeaturesSpecification
import io.reactivex.Observable
import io.reactivex.Single

class ChannelPackageFeaturesUseCase(
        private val packageFeaturesRepository: Repository<PackageFeatures>,
        private val packageFeaturesSpecification: ChannelPackageFeaturesSpecification
) {
    /**
     * Every list the query emits is searched again, so later emissions update the result.
     */
    fun loadFeaturesForPackage(packageId: Int): Observable<PackageFeatures?> =
            packageFeaturesRepository.query(packageFeaturesSpecification)
                    .map { features -> findFeaturesById(packageId, features) }

    fun loadAllFeatures(): Single<List<PackageFeatures>> = packageFeaturesRepository.query(packageFeaturesSpecification).firstOrError()

    private fun findFeaturesById(packageId: Int, features: List<PackageFeatures>): PackageFeatures? =
            features.firstOrNull { it.packageId == packageId }
}
