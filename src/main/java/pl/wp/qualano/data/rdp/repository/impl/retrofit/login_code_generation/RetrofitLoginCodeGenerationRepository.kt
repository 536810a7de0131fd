/*
 * Supplies login codes to the Retrofit-backed base repository, which hands each response model to
 * map. map converts that model into a one-element list through LoginCodeModelToLoginCodeMapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation

import app.model.LoginCode
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.mapper.LoginCodeModelToLoginCodeMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.model.LoginCodeModel

class RetrofitLoginCodeGenerationRepository(
    private val retrofitFactory: BaseRetrofitFactory
) : BaseRetrofitRepository<LoginCode, LoginCodeModel>(
    retrofitFactory
) {

    private var modelToEntityMapper = LoginCodeModelToLoginCodeMapper()

    override fun map(model: LoginCodeModel): List<LoginCode> {
        // The response carries one code, so the list always holds exactly one element.
        return listOf(modelToEntityMapper.mapOrThrow(model))
    }
}
