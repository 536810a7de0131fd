/*
 * Adapts a response holding a single ChannelPackageModel to BaseRetrofitRepository. The injected
 * mapper does the conversion.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPackageModel

class RetrofitChannelPackageRepository(
    private val retrofitFactory: BaseRetrofitFactory,
    private val mapper: BaseMapper<ChannelPackageModel, ChannelPackage>
) : BaseRetrofitRepository<ChannelPackage, ChannelPackageModel>(retrofitFactory) {

    /**
     * map must return a List even though the model is a single object, so the one mapped package
     * is wrapped in a one-element list.
     */
    override fun map(model: ChannelPackageModel): List<ChannelPackage> {
        return listOf(mapper.mapOrThrow(model))
    }
}
