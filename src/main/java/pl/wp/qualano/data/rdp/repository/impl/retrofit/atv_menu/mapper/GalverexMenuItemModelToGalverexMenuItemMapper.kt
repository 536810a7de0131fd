/*
 * Converts one raw menu model into a domain menu item by copying its id, name and slug in that
 * order, and this override never returns null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.mapper

import app.galverex.model.GalverexMenuItem
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.model.GalverexMenuItemModel

class GalverexMenuItemModelToGalverexMenuItemMapper: BaseMapper<GalverexMenuItemModel, GalverexMenuItem>() {
    override fun mapOrReturnNull(from: GalverexMenuItemModel): GalverexMenuItem? {
        return GalverexMenuItem(from.id,from.name, from.slug)
    }
}
