/*
 * Rebuilds an EpgProgram entity from its stored database row by copying the eight persisted fields
 * in constructor order.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.mapper

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel

class EpgProgramDbModelToEpgProgramMapper : BaseMapper<EpgProgramDbModel, EpgProgram>() {
    override fun mapOrReturnNull(from: EpgProgramDbModel): EpgProgram {
        // The model stores nothing for the last four arguments, so they always come back as empty
        // strings and an empty list.
        return EpgProgram(
            from.id,
            from.entryId,
            from.stationId,
            from.title,
            from.genre,
            from.startTimeInMillis,
            from.endTimeInMillis,
            from.imgUrl,
            "",
            emptyList(),
            "",
            ""
        )
    }
}
