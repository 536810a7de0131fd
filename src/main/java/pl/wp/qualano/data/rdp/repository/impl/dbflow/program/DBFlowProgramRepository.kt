/*
 * Supplies the Program repository on DBFlow by binding ProgramDbModel rows to Program objects
 * through one mapper for each direction of conversion.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.program

import app.model.Program
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.mapper.ProgramToProgramDbMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel

class DBFlowProgramRepository
    : BaseDBFlowRepository<ProgramDbModel, Program>(ProgramDbModel::class) {
    // Turns a Program into a ProgramDbModel row, packing its genres into a single string.
    override val entityToModelMapper = ProgramToProgramDbMapper()
    override val modelToEntityMapper = ProgramDbModelToProgramMapper()

}
