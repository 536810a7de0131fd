/*
 * Converts a fetched list of ChannelCategoryModel into ChannelCategory entities for
 * BaseRetrofitRepository. The only override, map, passes the list to
 * ChannelCategoryResultToChannelListMapper, whose item mapper rejects categories with an empty
 * name.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories

import app.home.cards.ChannelCategory
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories.mapper.ChannelCategoryResultToChannelListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories.model.ChannelCategoryModel

class RetrofitChannelCategoryRepository(private val retrofitFactory: BaseRetrofitFactory) :
    BaseRetrofitRepository<ChannelCategory, List<ChannelCategoryModel>>(retrofitFactory) {

    private var modelToListOfEntitiesMapper: ChannelCategoryResultToChannelListMapper =
            ChannelCategoryResultToChannelListMapper()


    /**
     * The whole list goes through one mapper call, so per-item rejection happens inside the list
     * mapper.
     */
    public override fun map(model: List<ChannelCategoryModel>): List<ChannelCategory> {
        return modelToListOfEntitiesMapper.mapOrThrow(model)
    }
}
