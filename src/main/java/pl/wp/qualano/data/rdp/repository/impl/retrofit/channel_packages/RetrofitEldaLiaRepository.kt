/*
 * Repository that receives a list of channel package models through the Retrofit base class and
 * converts it into ChannelPackage entities. The factory is passed straight to the base class, and
 * the injected mapper does all of the conversion.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPackageModel

class RetrofitEldaLiaRepository(
        private val retrofitFactory: BaseRetrofitFactory,
        private val mapper: BaseMapper<ChannelPackageModel, ChannelPackage>
) : BaseRetrofitRepository<ChannelPackage, List<ChannelPackageModel>>(retrofitFactory) {

    /**
     * This override turns the whole response list into entities.
     */
    override fun map(model: List<ChannelPackageModel>): List<ChannelPackage> {
        // The list goes to mapOrThrow, unlike the mapOrSkip calls the nested mappers use for their
        // items.
        return mapper.mapOrThrow(from = model)
    }
}
