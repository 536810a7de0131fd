/*
 * Sends a session-extension request built from the given specification through the retrofit
 * factory's query, runs it on the IO scheduler, and reports only completion or failure. No data
 * comes back, so map yields nothing.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_extend.repository

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_extend.model.ExtendHttpSession
import pl.wp.qualano.data.rdp.specification.base.Specification

class GalverexExtendHttpSessionRetrofitRepository(private val retrofitFactory: BaseRetrofitFactory) :
        BaseRetrofitRepository<ExtendHttpSession, Unit>(retrofitFactory) {

    override fun query(specification: Specification): Nothing {
        throw NotImplementedError()
    }

    /**
     * ignoreElement drops the emitted value, so callers learn only about success or any error the
     * factory's query passes along.
     */
    override fun update(specification: Specification): Completable {
        return retrofitFactory.createDefaultQueryWithErrorHandling(specification)
                .subscribeOn(Schedulers.io())
                .ignoreElement()
    }

    override fun map(model: Unit): List<ExtendHttpSession> {
        return emptyList()
    }
}
