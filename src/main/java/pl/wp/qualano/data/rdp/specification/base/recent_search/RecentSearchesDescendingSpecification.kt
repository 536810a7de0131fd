/*
 * Recent searches specification whose factory takes a single Int limit.
 */
package pl.wp.qualano.data.rdp.specification.base.recent_search

import pl.wp.qualano.data.rdp.specification.base.Specification

interface RecentSearchesDescendingSpecification : Specification {

    interface Factory {
        fun create(limit: Int): RecentSearchesDescendingSpecification
    }
}
