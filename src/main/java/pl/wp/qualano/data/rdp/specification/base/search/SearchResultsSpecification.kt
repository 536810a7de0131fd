/*
 * Search results specification, built by its factory from a query string.
 */
package pl.wp.qualano.data.rdp.specification.base.search

import pl.wp.qualano.data.rdp.specification.base.Specification

interface SearchResultsSpecification : Specification {

    interface Factory {
        fun create(query: String): SearchResultsSpecification
    }
}
