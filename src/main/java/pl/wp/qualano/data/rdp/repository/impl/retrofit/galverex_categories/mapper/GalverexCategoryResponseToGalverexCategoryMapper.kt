/*
 * Converts category responses into Category values one for one, copying id and name and keeping
 * the input order.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories.mapper

import pl.wp.qualano.data.Category
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories.GalverexCategoryResponse

class GalverexCategoryResponseToGalverexCategoryMapper : BaseMapper<List<GalverexCategoryResponse>, List<Category>>() {

    /**
     * Never actually returns null, and an empty list maps to an empty list.
     */
    override fun mapOrReturnNull(from: List<GalverexCategoryResponse>) =
        from.map {
            Category(
                id = it.id,
                name = it.name
            )
        }
}
