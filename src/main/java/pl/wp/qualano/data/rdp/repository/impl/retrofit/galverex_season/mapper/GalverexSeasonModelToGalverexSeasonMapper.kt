/*
 * Turns one season model from the network layer into the app's GalverexSeason, filling defaults
 * where fields are missing.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.mapper

import app.galverex.model.GalverexSeason
import app.galverex.model.GalverexSerial
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.model.GalverexSeasonModel

class GalverexSeasonModelToGalverexSeasonMapper : BaseMapper<GalverexSeasonModel, GalverexSeason>() {

    /**
     * A season is always built here, never null: a missing title becomes an empty string, a
     * missing number becomes -1, and a missing serial stays null, otherwise only its id, title and
     * type are copied.
     */
    override fun mapOrReturnNull(from: GalverexSeasonModel): GalverexSeason? {
        return GalverexSeason(
            id = from.id,
            title = from.title.orEmpty(),
            number = from.number?.toInt() ?: -1,
            serial = from.serial?.let { serial ->
                GalverexSerial(
                    id = serial.id,
                    title = serial.title,
                    type = serial.type
                )
            }
        )
    }
}
