package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.mapper

import app.core.secondsToMillis
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramModel

class EpgProgramModelToEpgProgramMapper : BaseMapper<EpgProgramModel, EpgProgram>() {
    /**
     * Keeps the model only if id, entryId, stationId and both timestamps are non-null and title is
     * non-empty; otherwise returns null so the program is dropped.
     */
    private fun filterContainsNullOrEmpty(model: EpgProgramModel): EpgProgramModel? {
        return if (
            model.id != null &&
            model.entryId != null &&
            model.stationId != null &&
            !model.title.isNullOrEmpty() &&
            model.startTimestamp != null &&
            model.endTimestamp != null
        ) {
            model
        } else {
            null
        }
    }

    override fun mapOrReturnNull(from: EpgProgramModel): EpgProgram? {
        return filterContainsNullOrEmpty(from)?.run {
            // Start and end times go through secondsToMillis; fields this response does not
            // carry get empty values.
            EpgProgram(
                id = id!!,
                entryId = entryId!!,
                stationId = stationId!!,
                title = title!!,
                genre = genre.orEmpty(),
                startTimeInMillis = startTimestamp!!.secondsToMillis(),
                endTimeInMillis = endTimestamp!!.secondsToMillis(),
                imgUrl = "",
                category = null,
                countries = null,
                year = null,
                description = null
            )
        }
    }
}
