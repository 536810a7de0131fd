/*
 * Loads category responses through the base Retrofit repository, then converts them with the
 * injected category mapper. Its only own logic is the mapping step.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories.repository

import pl.wp.qualano.data.Category
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories.GalverexCategoryResponse
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories.mapper.GalverexCategoryResponseToGalverexCategoryMapper

class GalverexCategoriesRetrofitRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val mapper: GalverexCategoryResponseToGalverexCategoryMapper
) : BaseRetrofitRepository<Category, List<GalverexCategoryResponse>>(retrofitFactory) {

    /**
     * The whole response list goes to the mapper in one call, so the result has the same size and
     * order as the input.
     */
    override fun map(model: List<GalverexCategoryResponse>): List<Category> =
        mapper.mapOrReturnNull(model)
}
