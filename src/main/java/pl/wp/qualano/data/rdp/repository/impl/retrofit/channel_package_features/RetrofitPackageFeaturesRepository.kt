/*
 * Converts a list of PackageFeaturesModel into PackageFeatures entities for
 * BaseRetrofitRepository, using an injected item mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features

import app.packages.PackageFeatures
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeaturesModel

class RetrofitPackageFeaturesRepository(
    private val retrofitFactory: BaseRetrofitFactory,
    private val mapper: BaseMapper<PackageFeaturesModel, PackageFeatures>
) : BaseRetrofitRepository<PackageFeatures, List<PackageFeaturesModel>>(retrofitFactory) {
    /**
     * The mapper is typed per item, but it is given the whole list, so this uses the list form of
     * mapOrThrow.
     */
    override fun map(model: List<PackageFeaturesModel>): List<PackageFeatures> {
        return mapper.mapOrThrow(model)
    }
}
