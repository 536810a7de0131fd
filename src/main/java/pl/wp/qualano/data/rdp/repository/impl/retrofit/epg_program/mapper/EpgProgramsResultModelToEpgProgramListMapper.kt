/*
 * Maps a program response to EpgProgram entities by passing its epgProgramList to the
 * single-program mapper through mapOrSkip.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.mapper

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramsResultModel

class EpgProgramsResultModelToEpgProgramListMapper : BaseMapper<EpgProgramsResultModel, List<EpgProgram>>() {
    private val epgProgramModelToEpgProgramMapper = EpgProgramModelToEpgProgramMapper()

    override fun mapOrReturnNull(from: EpgProgramsResultModel): List<EpgProgram>? {
        // Only a null list gives null here; an empty list still goes to mapOrSkip.
        return from.epgProgramList?.run { epgProgramModelToEpgProgramMapper.mapOrSkip(this) }
    }
}
