/*
 * Maps a whole programs response to a list of Program entities by handing its programs list to the
 * single-program mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.program.mapper

import app.model.Program
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.program.model.ProgramsResultModel

class ProgramsResultToProgramListMapper : BaseMapper<ProgramsResultModel, List<Program>>() {

    private val programModelToProgramMapper: ProgramModelToProgramMapper =
        ProgramModelToProgramMapper()

    /**
     * A null programs field gives null.
     */
    override fun mapOrReturnNull(from: ProgramsResultModel): List<Program>? =
        from.programs?.let { programModelToProgramMapper.mapOrSkip(it) }
}
