/*
 * Rebuilds a Program from a stored ProgramDbModel row. Rows with any null column are rejected as a
 * whole before any field is read. The genres column is turned back into a list by
 * GenresStringToGenresListMapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.program

import app.model.Program
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.mapper.GenresStringToGenresListMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel

class ProgramDbModelToProgramMapper
    : BaseMapper<ProgramDbModel, Program>() {
    // Reverses the "id|name//id|name" packing done when a Program is saved.
    val genreMapper = GenresStringToGenresListMapper()

    // Returns null when any of the required columns is missing
    private fun ProgramDbModel.filterContainsNull(): ProgramDbModel? =
        when {
            id == null -> null
            title == null -> null
            startTime == null -> null
            endTime == null -> null
            durationInMinutes == null -> null
            genres == null -> null
            channel == null -> null
            channelId == null -> null
            description == null -> null
            year == null -> null
            country == null -> null
            else -> this
        }

    // The !! operators cannot fail here because filterContainsNull has already returned null for
    // any row with a null column. Empty strings are not rejected, so a row built by the
    // no-argument constructor still maps to a Program.
    override fun mapOrReturnNull(from: ProgramDbModel): Program? = from.filterContainsNull()?.let { item ->
        Program(
                id = item.id!!,
                title = item.title!!,
                startTime = item.startTime!!,
                endTime = item.endTime!!,
                durationInMinutes = item.durationInMinutes!!,
                genres = genreMapper.mapOrThrow(item.genres!!),
                channel = item.channel!!,
                channelId = item.channelId!!,
                description = item.description!!,
                year = item.year!!,
                country = item.country!!
        )
    }
}
