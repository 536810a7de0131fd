/*
 * Turns a query string into a Retrofit-backed search specification, creating a new one per call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.search

import pl.wp.qualano.data.rdp.specification.base.search.SearchResultsSpecification

class SearchResultsRetrofitSpecificationFactory : SearchResultsSpecification.Factory {

    override fun create(query: String): SearchResultsSpecification = SearchResultsRetrofitSpecification(query)
}
