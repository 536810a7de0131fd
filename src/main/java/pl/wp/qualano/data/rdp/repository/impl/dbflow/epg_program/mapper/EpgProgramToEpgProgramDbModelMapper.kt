/*
 * Turns an EpgProgram entity into its database row, the reverse of the row-to-entity mapper,
 * keeping only the eight stored fields.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.mapper

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel

class EpgProgramToEpgProgramDbModelMapper : BaseMapper<EpgProgram, EpgProgramDbModel>() {
	override fun mapOrReturnNull(from: EpgProgram): EpgProgramDbModel {
		// A null imgUrl is stored as an empty string because the model's column is non-null, and
		// the entity's remaining fields are dropped.
		return EpgProgramDbModel(
			from.id,
			from.entryId,
			from.stationId,
			from.title,
			from.genre,
			from.startTimeInMillis,
			from.endTimeInMillis,
			from.imgUrl ?: ""
		)
	}
}
