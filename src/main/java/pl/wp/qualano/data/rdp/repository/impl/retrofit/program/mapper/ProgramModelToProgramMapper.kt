/*
 * Converts one raw program model into a Program, or into null when the model is unusable: required
 * fields are checked first, then the duration, and optional text fields default to an empty
 * string.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.program.mapper

import app.model.Genre
import app.model.Program
import org.joda.time.DateTime
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.program.model.ProgramModel

class ProgramModelToProgramMapper : BaseMapper<ProgramModel, Program>() {
    override fun mapOrReturnNull(from: ProgramModel) =
        from
            .filterContainsNull()
            ?.filterIncorrectDuration()
            ?.let {
                // The !! uses rely on the checks above having passed.
                Program(
                    id = from.id!!,
                    title = from.title!!,
                    startTime = DateTime(from.startTime).toDate(),
                    endTime = DateTime(from.endTime).toDate(),
                    durationInMinutes = from.durationInMinutes!!.toDouble().toInt(),
                    genres = createGenresList(from),
                    channel = from.channel ?: "",
                    channelId = from.channelId ?: "",
                    description = from.description ?: "",
                    year = from.year ?: "",
                    country = from.country ?: ""
                )
            }

    /**
     * Genre ids are list positions, so ["Drama", "Comedy"] gives ids "0" and "1", and a null
     * genres list gives an empty list.
     */
    private fun createGenresList(program: ProgramModel) =
        program.genres?.mapIndexed { index, s ->
            Genre(index.toString(), s)
        } ?: emptyList()


    private fun ProgramModel.filterContainsNull() = takeIf { id != null && title != null && startTime != null && endTime != null }

    /**
     * The duration must parse as a number whose integer part is positive: "90.5" keeps the model
     * and becomes 90 minutes, while "0.7" or "abc" yields null.
     */
    private fun ProgramModel.filterIncorrectDuration() =
        durationInMinutes?.toDoubleOrNull()?.takeIf { it.toInt() > 0 }?.let { this }
}
