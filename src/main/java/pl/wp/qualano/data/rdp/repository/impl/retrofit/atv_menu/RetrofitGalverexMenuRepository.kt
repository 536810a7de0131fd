/*
 * Backs the menu repository on the shared Retrofit base, converting each list of raw menu models
 * the base hands to map into domain menu items through the injected mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu

import app.galverex.model.GalverexMenuItem
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.mapper.GalverexMenuItemModelToGalverexMenuItemMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.model.GalverexMenuItemModel

class RetrofitGalverexMenuRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val mapper: GalverexMenuItemModelToGalverexMenuItemMapper
) : BaseRetrofitRepository<GalverexMenuItem, List<GalverexMenuItemModel>>(retrofitFactory) {

    override fun map(model: List<GalverexMenuItemModel>): List<GalverexMenuItem> {
        // Passes the whole list at once, leaving per-item conversion and any failure handling to
        // the mapper's list-level call.
        return mapper.mapOrThrow(model)
    }
}
