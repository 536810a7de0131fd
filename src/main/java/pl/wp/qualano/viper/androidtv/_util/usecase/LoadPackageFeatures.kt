/*
 * Reads package features through a single fixed specification. invoke re-filters every emitted
 * list for the given package id and emits null when none matches. loadAllPackageFeatures keeps
 * only the first emitted list and fails if the repository completes without one.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import ic.Observable
import ic.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package_features.ChannelPackageFeaturesSpecification
import xh.PackageFeatures

class LoadPackageFeatures(
    private val packageFeaturesRepository: Repository<PackageFeatures>,
    private val packageFeaturesSpecification: ChannelPackageFeaturesSpecification
) {

    operator fun invoke(packageId: Int): Observable<PackageFeatures?> =
        packageFeaturesRepository.query(packageFeaturesSpecification)
            .map { it.firstOrNull { it.packageId == packageId } }

    fun loadAllPackageFeatures(): Single<List<PackageFeatures>> =
        packageFeaturesRepository.query(packageFeaturesSpecification).firstOrError()
}
