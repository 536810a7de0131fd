/*
 * Lets a DBFlow-backed specification expose query results as an Observable of lists. Implementers
 * override createQuery and may turn on the dropping of empty lists.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow

import app.core.toList
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable
import pl.wp.qualano.data.rdp.specification.base.Specification
import io.reactivex.Observable

interface DBFlowSpecification<T : BaseRXModel> : Specification {

    fun createQuery(): ModelQueriable<T>? = null

    fun filterOutEmptyResults() = false

    /**
     * The getter runs on every read, so each access calls createQuery again. If createQuery still
     * returns null, the stream fails at once with IllegalArgumentException.
     */
    val results: Observable<List<T>>
        get() = createQuery()?.toList()?.filter {
            // A list passes unless filtering is on and the list is empty. For example, with
            // filtering on, an empty result is dropped and a two-row result is emitted.
            filterOutEmptyResults().not() || it.isNotEmpty()
        } ?: Observable.error(IllegalArgumentException("createQuery() method should bo overridden"))
}
