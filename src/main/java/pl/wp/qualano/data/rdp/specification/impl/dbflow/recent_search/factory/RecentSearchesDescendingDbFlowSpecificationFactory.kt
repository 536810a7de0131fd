/*
 * Creates recent-search specifications on demand, passing the requested row count straight
 * through.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.recent_search.factory

import pl.wp.qualano.data.rdp.specification.base.recent_search.RecentSearchesDescendingSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.recent_search.RecentSearchesDescendingDbFlowSpecification

class RecentSearchesDescendingDbFlowSpecificationFactory : RecentSearchesDescendingSpecification.Factory {

    /**
     * Each call makes a new instance, and the inferred return type is the DBFlow class.
     */
    override fun create(limit: Int) = RecentSearchesDescendingDbFlowSpecification(limit)

}
