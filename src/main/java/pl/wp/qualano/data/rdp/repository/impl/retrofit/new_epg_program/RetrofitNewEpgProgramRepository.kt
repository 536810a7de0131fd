/*
 * Repository for EPG programs that passes the whole response model to the list mapper, which
 * yields one EpgProgram for each valid entry across all data blocks.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.mapper.NewEpgProgramsResultModelToEpgProgramListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramsResultModel

class RetrofitNewEpgProgramRepository(retrofitFactory: BaseRetrofitFactory)
    : BaseRetrofitRepository<EpgProgram, NewEpgProgramsResultModel>(retrofitFactory) {
    private val newEpgProgramsResultModelToEpgProgramListMapper = NewEpgProgramsResultModelToEpgProgramListMapper()

    override fun map(model: NewEpgProgramsResultModel): List<EpgProgram> {
        // The list mapper returns null only when the response structure is rejected. Individual
        // invalid programs are already dropped inside it.
        return newEpgProgramsResultModelToEpgProgramListMapper.mapOrThrow(model)
    }
}
