/*
 * Logout repository whose map ignores the response content and always reports a single
 * EmptyEntity, so callers learn only that the call returned.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.logout

import app.common.EmptyEntity
import app.logout.LogoutResult
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory

class RetrofitLogoutRepository(private val retrofitFactory: BaseRetrofitFactory)
    : BaseRetrofitRepository<EmptyEntity, LogoutResult>(retrofitFactory) {

    override fun map(model: LogoutResult) = listOf(EmptyEntity)
}
