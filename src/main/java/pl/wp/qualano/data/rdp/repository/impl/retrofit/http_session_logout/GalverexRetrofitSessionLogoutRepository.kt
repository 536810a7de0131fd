/*
 * Logout repository that replaces update with the factory's error-handling default query built
 * from the specification. The query runs on the IO scheduler and is reduced to a Completable, and
 * map never produces sessions.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.http_session_logout

import kotlin.Unit
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.http_session_logout.model.LogoutHttpSession
import pl.wp.qualano.data.rdp.specification.base.Specification
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class GalverexRetrofitSessionLogoutRepository(private val retrofitFactory: BaseRetrofitFactory) :
    BaseRetrofitRepository<LogoutHttpSession, Unit>(retrofitFactory) {

    /**
     * Callers learn only completion or error, because ignoreElement drops any emitted value.
     */
    override fun update(specification: Specification): Completable {
        return retrofitFactory.createDefaultQueryWithErrorHandling(specification)
            .subscribeOn(Schedulers.io())
            .ignoreElement()
    }

    /**
     * The model is Unit, so there is nothing to convert and the list is always empty.
     */
    override fun map(model: Unit) = listOf<LogoutHttpSession>()
}
