/*
 * Flattens a Program into a ProgramDbModel for storage. Every field is copied unchanged except
 * genres, which is packed into one string.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.program.mapper

import app.model.Program
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel

class ProgramToProgramDbMapper
    : BaseMapper<Program, ProgramDbModel>() {
    val genreMapper = GenresListToGenresStringMapper()

    override fun mapOrReturnNull(from: Program): ProgramDbModel = with(from) {
        ProgramDbModel(
                id = id,
                title = title,
                startTime = startTime,
                endTime = endTime,
                durationInMinutes = durationInMinutes,
                genres = genreMapper.mapOrThrow(genres),
                channel = channel,
                channelId = channelId,
                description = description,
                year = year,
                country = country
        )
    }
}
