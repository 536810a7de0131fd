/*
 * Closes a video session through a Retrofit-built request and supports only removal: querying
 * throws and mapping yields an empty list. The remove method runs the factory's default query with
 * error handling for the given specification, moves downstream work onto the IO scheduler, and
 * drops the emitted value so callers see only completion or an error.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_stop_videosession

import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_stop_videosession.model.CloseVideoSession
import pl.wp.qualano.data.rdp.specification.base.Specification
import io.reactivex.Completable

class GalverexVideoSessionRetrofitRepository(
    private val retrofitFactory: BaseRetrofitFactory
) : BaseRetrofitRepository<CloseVideoSession, Unit>(retrofitFactory) {
    /**
     * This always throws NotImplementedError, so callers must use remove.
     */
    override fun query(specification: Specification): Nothing {
        throw NotImplementedError()
    }

    override fun remove(specification: Specification): Completable {
        return retrofitFactory
            .createDefaultQueryWithErrorHandling(specification)
            .observeOn(Schedulers.io())
            .ignoreElement()
    }

    override fun map(model: Unit): List<CloseVideoSession> {
        return emptyList()
    }
}
