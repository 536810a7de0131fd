/*
 * Provides a DBFlow repository for EPG programs by binding BaseDBFlowRepository to the
 * EpgProgramDbModel table and supplying both mappers between the EpgProgram entity and its stored
 * model; storage and querying come from the base class.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.mapper.EpgProgramDbModelToEpgProgramMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.mapper.EpgProgramToEpgProgramDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel

class DBFlowEpgProgramRepository : BaseDBFlowRepository<EpgProgramDbModel, EpgProgram>(EpgProgramDbModel::class) {
    override val entityToModelMapper = EpgProgramToEpgProgramDbModelMapper()
    override val modelToEntityMapper = EpgProgramDbModelToEpgProgramMapper()
}
