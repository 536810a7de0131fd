/*
 * Runs a Retrofit-backed query for a specification off the main thread and turns the raw result
 * into entities through the subclass's map, delivering them on the Android main thread.
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.specification.base.Specification
import io.reactivex.Observable

abstract class BaseRetrofitRepository<Entity, ResultModel>(private val retrofitFactory: BaseRetrofitFactory) : Repository<Entity> {

    override fun query(specification: Specification): Observable<List<Entity>> {
        // Emitting a single Unit defers the factory call until subscription and runs it once, on
        // the io scheduler, before the switch back.
        return Observable.just(Unit)
                .observeOn(Schedulers.io())
                .flatMapSingle { retrofitFactory.createDefaultQueryWithErrorHandling(specification) }
                .map { it as ResultModel }
                .map { map(it) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    abstract fun map(model: ResultModel): List<Entity>
}
