/*
 * Retrofit-backed repository for search results. Its map step hands the parsed SearchResponse to a
 * single search mapper created with the repository.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.search.repository

import app.epg3.EpgItem
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.search.SearchResponse
import pl.wp.qualano.data.rdp.repository.impl.retrofit.search.mapper.SearchResponseToSearchResultsListMapper

class SearchResultRetrofitRepository(retrofitFactory: BaseRetrofitFactory) :
    BaseRetrofitRepository<EpgItem, SearchResponse>(retrofitFactory) {

    private val searchResponseToSearchResultsListMapper = SearchResponseToSearchResultsListMapper()

    /**
     * A null result from the mapper becomes an empty list, so callers never receive null; other
     * results keep the mapper's position order.
     */
    override fun map(model: SearchResponse): List<EpgItem> =
        searchResponseToSearchResultsListMapper.mapOrReturnNull(model) ?: emptyList()
}
