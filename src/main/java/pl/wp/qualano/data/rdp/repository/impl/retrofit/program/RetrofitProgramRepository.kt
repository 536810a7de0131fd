/*
 * Turns a programs response into a list of Program entities. The repository base handles the call,
 * and this class only supplies the mapping step through its list mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.program

import app.model.Program
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.program.mapper.ProgramsResultToProgramListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.program.model.ProgramsResultModel

class RetrofitProgramRepository(
    private val retrofitFactory: BaseRetrofitFactory
) : BaseRetrofitRepository<Program, ProgramsResultModel>(retrofitFactory) {

    /**
     * Built here rather than passed in through the constructor.
     */
    private var modelToListOfEntitiesMapper: ProgramsResultToProgramListMapper =
        ProgramsResultToProgramListMapper()

    override fun map(model: ProgramsResultModel): List<Program> =
        modelToListOfEntitiesMapper.mapOrThrow(model)
}
