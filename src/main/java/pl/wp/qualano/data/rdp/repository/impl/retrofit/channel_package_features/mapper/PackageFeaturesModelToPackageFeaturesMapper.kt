/*
 * Builds a PackageFeatures from a PackageFeaturesModel with two injected item mappers. The feature
 * mapper converts the active and inactive feature lists, which are then merged, and the label
 * mapper converts the optional label. A model without a packageId is rejected with null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper

import app.packages.PackageFeature
import app.packages.PackageFeatures
import app.packages.PackageLabel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeatureModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeaturesModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageLabelModel

class PackageFeaturesModelToPackageFeaturesMapper(
    private val packageFeatureMapper: BaseMapper<PackageFeatureModel, PackageFeature>,
    private val packageLabelMapper: BaseMapper<PackageLabelModel, PackageLabel>
) : BaseMapper<PackageFeaturesModel, PackageFeatures>() {
    override fun mapOrReturnNull(from: PackageFeaturesModel): PackageFeatures? {

        // packageId is the only field whose absence rejects the whole model. Missing labels and
        // features do not reject it.
        return if (from.packageId == null) {
            null
        } else {
            // Active features come first with active = true, followed by inactive ones with active
            // = false. For example, 2 active and 1 inactive give three features flagged true,
            // true, false. A null packageLabel gives an empty label list.
            PackageFeatures(
                features = packageFeatureMapper
                .mapOrSkip(from.activeFeatures).map { it.copy(active = true) } +
                packageFeatureMapper.mapOrSkip(from.inactiveFeatures).map { it.copy(active = false) },
                packageId = from.packageId,
                label = from.packageLabel?.let { packageLabelMapper.mapOrSkip(it) } ?: listOf())
        }
    }
}
