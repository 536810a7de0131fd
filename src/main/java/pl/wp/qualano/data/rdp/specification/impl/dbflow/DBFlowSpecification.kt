package pl.wp.qualano.data.rdp.specification.impl.dbflow

import extensions.errorObservable
import extensions.toList
import model.DatabaseModel
import query.DatabaseQuery
import pl.wp.qualano.data.rdp.specification.base.Specification
import reactive.Observable

/**
 * Database-backed specification; implementations must override createQuery.
 */
interface DBFlowSpecification<T : DatabaseModel> : Specification {

    fun createQuery(): DatabaseQuery<T>? = null

    /**
     * When true, empty result lists are dropped instead of emitted.
     */
    fun filterOutEmptyResults() = false

    /**
     * Without an overridden createQuery, the returned observable errors with
     * IllegalArgumentException instead of emitting.
     */
    fun getResults(): Observable<List<T>> {
        return createQuery()?.toList()?.filter {
            filterOutEmptyResults().not() || it.isNotEmpty()
        } ?: errorObservable(IllegalArgumentException("createQuery() method should bo overridden"))
    }
}
