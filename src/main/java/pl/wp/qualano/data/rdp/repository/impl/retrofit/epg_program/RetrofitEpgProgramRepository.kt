/*
 * Turns an EpgProgramsResultModel response into a list of EpgProgram entities. The base class gets
 * the given factory, and this class only supplies map.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.mapper.EpgProgramsResultModelToEpgProgramListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramsResultModel

class RetrofitEpgProgramRepository(retrofitFactory: BaseRetrofitFactory) :
    BaseRetrofitRepository<EpgProgram, EpgProgramsResultModel>(retrofitFactory) {
    private val epgProgramsResultModelToEpgProgramListMapper = EpgProgramsResultModelToEpgProgramListMapper()

    override fun map(model: EpgProgramsResultModel): List<EpgProgram> {
        // The list mapper returns null only when epgProgramList is missing. Programs with a null
        // field or an empty title come back null from the single-program mapper.
        return epgProgramsResultModelToEpgProgramListMapper.mapOrThrow(model)
    }
}
