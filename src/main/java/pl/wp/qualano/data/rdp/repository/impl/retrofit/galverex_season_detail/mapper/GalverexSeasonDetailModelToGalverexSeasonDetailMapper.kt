/*
 * Builds a season detail that holds only its bundles' numeric ids, read from each bundle's
 * external uid.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.mapper

import app.galverex.model.GalverexSeasonDetail
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.model.GalverexSeasonDetailModel
import app.util.NumberParser

class GalverexSeasonDetailModelToGalverexSeasonDetailMapper : BaseMapper<GalverexSeasonDetailModel, GalverexSeasonDetail>() {

    /**
     * A null list gives an empty one, and bundles with a null uid are skipped, as is any uid for
     * which the parser gives null.
     */
    private fun mapBundles(from: List<GalverexSeasonDetailModel.Bundle>?): List<Int> =
        from?.mapNotNull { bundle ->
            bundle.externalUid?.let { NumberParser.parse(it) }
        }.orEmpty()

    override fun mapOrReturnNull(from: GalverexSeasonDetailModel): GalverexSeasonDetail? = GalverexSeasonDetail(
        bundles = mapBundles(from.bundles)
    )
}
