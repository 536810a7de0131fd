/*
 * Turns a one-login auth redirect response into a one-element list of strings, for the shared
 * Retrofit repository base.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login

import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.model.OneLoginAuthRedirectResult
import pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.model.mapper.OneLoginAuthRedirectMapper

class RetrofitOneLoginAuthRepository(
    private val retrofitFactory: BaseRetrofitFactory,
    private val mapper: OneLoginAuthRedirectMapper
) : BaseRetrofitRepository<String, OneLoginAuthRedirectResult>(retrofitFactory) {
    /**
     * The mapper returns the whole response URL, not the redirect_uri value, and returns null when
     * that parameter is absent.
     */
    override fun map(model: OneLoginAuthRedirectResult) = listOf(mapper.mapOrThrow(model))
}
