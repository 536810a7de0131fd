/*
 * Answers count queries by handing back the Observable that a CountSpecification already carries.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.count

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.count.CountSpecification
import io.reactivex.Observable

class CountDbFlowRepository : Repository<Int> {

    /**
     * This is the only operation it overrides.
     */
    override fun count(specification: Specification): Observable<Int> {
        // Any other Specification throws IllegalStateException right here at call time, not as an
        // error inside the returned Observable.
        return (specification as? CountSpecification)?.results
                ?: error("Count method takes only CountSpecification")
    }
}
