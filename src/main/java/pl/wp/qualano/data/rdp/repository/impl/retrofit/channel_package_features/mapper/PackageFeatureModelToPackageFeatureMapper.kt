/*
 * Converts one PackageFeatureModel into a PackageFeature and never rejects one.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper

import app.packages.PackageFeature
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeatureModel

class PackageFeatureModelToPackageFeatureMapper : BaseMapper<PackageFeatureModel, PackageFeature>() {

    /**
     * A missing description or icon becomes an empty string. The active flag is not set here;
     * PackageFeaturesModelToPackageFeaturesMapper sets it with copy.
     */
    override fun mapOrReturnNull(from: PackageFeatureModel): PackageFeature {
        val description = from.description ?: ""
        val icon = from.icon ?: ""
        return PackageFeature(description, icon)
    }
}
