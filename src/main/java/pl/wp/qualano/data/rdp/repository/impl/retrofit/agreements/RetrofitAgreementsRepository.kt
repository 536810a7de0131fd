/*
 * Retrofit-backed agreements repository whose update sends the given specification through the
 * factory's error-handled request.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.agreements

import app.model.Agreements
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.specification.base.Specification

class RetrofitAgreementsRepository(private val retrofitFactory: BaseRetrofitFactory) : BaseRetrofitRepository<Agreements, Unit>(retrofitFactory) {

    override fun query(specification: Specification) = throw NotImplementedError()

    /**
     * observeOn moves the single Unit emission to the io scheduler, so the factory call inside
     * flatMapSingle runs there. ignoreElements drops the response and keeps only completion or
     * error.
     */
    override fun update(specification: Specification): Completable =
            Observable.just(Unit)
                    .observeOn(Schedulers.io())
                    .flatMapSingle {
                        retrofitFactory.createDefaultQueryWithErrorHandling(specification)
                    }
                    .ignoreElements()

    /**
     * Returns an empty list for any model.
     */
    override fun map(model: Unit): List<Agreements> = listOf()
}
