/*
 * Converts one EPG program response into an EpgProgram. It returns null when required fields are
 * missing or when the start or end time cannot be parsed. Optional text fields fall back to empty
 * strings, and the description prefers the long text over the short one.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.mapper

import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramModel

class NewEpgProgramModelToEpgProgramMapper : BaseMapper<NewEpgProgramModel, EpgProgram>() {
    private fun NewEpgProgramModel.filterContainsNullOrEmpty(): NewEpgProgramModel? {
        // id, entryId and stationId only need to be non-null, while title and both times must also
        // contain non-whitespace text.
        return takeIf {
            id != null
                    && entryId != null
                    && stationId != null
                    && !title.isNullOrBlank()
                    && !startTime.isNullOrBlank()
                    && !endTime.isNullOrBlank()
        }
    }

    override fun mapOrReturnNull(from: NewEpgProgramModel): EpgProgram? {
        from.filterContainsNullOrEmpty()?.let {
            try {
                // Only the first photo's imgUrl is used. An empty longDescription such as "" falls
                // back to shortDescription, which may itself be null.
                return EpgProgram(
                    id = from.id!!,
                    entryId = from.entryId!!,
                    stationId = from.stationId!!,
                    title = from.title!!,
                    genre = from.genre ?: "",
                    startTimeInMillis = DateTime.parse(from.startTime).millis,
                    endTimeInMillis = DateTime.parse(from.endTime).millis,
                    imgUrl = from.photos?.firstOrNull()?.imgUrl ?: "",
                    category = from.category,
                    countries = from.countries,
                    year = from.year,
                    description = if (from.longDescription?.isNotEmpty() == true) from.longDescription else from.shortDescription
                )
            }
            catch (ex: IllegalArgumentException) {
                // unparsable dates: the program is skipped
            }
        }

        // Reached when validation fails or when a date is malformed.
        return null
    }
}
