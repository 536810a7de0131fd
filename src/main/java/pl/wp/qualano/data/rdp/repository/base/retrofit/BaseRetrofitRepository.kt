package pl.wp.qualano.data.rdp.repository.base.retrofit

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.specification.base.Specification
import xk.o_2

abstract class BaseRetrofitRepository<Entity, ResultModel>(private val retrofitFactory: BaseRetrofitFactory) : Repository<Entity> {

    override fun query(specification: Specification): o_2<List<Entity>> {
        // Nothing starts until subscription: the call is made per subscriber, off the caller's
        // thread, and results come back on a separate scheduler.
        return o_2.just(Unit)
                .observeOn(ll.a_2.c())
                .flatMapSingle { retrofitFactory.createDefaultQueryWithErrorHandling(specification) }
                .map { it as ResultModel }
                .map { map(it) }
                .observeOn(al.a_2.a())
    }

    /**
     * Turns one decoded response into the entities the query emits.
     */
    abstract fun map(model: ResultModel): List<Entity>
}
