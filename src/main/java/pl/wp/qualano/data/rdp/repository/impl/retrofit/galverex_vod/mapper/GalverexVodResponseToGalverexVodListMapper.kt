/*
 * Turns a whole VOD response into entities by passing each item, in order, through the injected
 * item mapper and keeping only the non-null results; an empty items list gives an empty list.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper

import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodResponse

class GalverexVodResponseToGalverexVodListMapper(
    private val vodModelToGalverexVodMapper: BaseMapper<GalverexVodModel, GalverexVod>
): BaseMapper<GalverexVodResponse, List<GalverexVod>>() {
    override fun mapOrReturnNull(from: GalverexVodResponse): List<GalverexVod> {
        return from.items.mapNotNull { vodModelToGalverexVodMapper.mapOrReturnNull(it) }
    }
}
