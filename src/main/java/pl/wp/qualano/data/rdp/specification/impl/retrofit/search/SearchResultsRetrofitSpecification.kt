/*
 * Runs a mobile search for one fixed query string. The query given at construction is sent as the
 * q parameter of a GET to the search endpoint on the supplied Retrofit instance.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.search

import pl.wp.qualano.data.rdp.repository.impl.retrofit.search.SearchResponse
import pl.wp.qualano.data.rdp.specification.base.search.SearchResultsSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

class SearchResultsRetrofitSpecification(
    val query: String
) : SearchResultsSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<SearchResponse> =
            retrofit.create(SearchApi::class.java).search(query)

    interface SearchApi {

        // The leading slash makes this path absolute, so it replaces any path in the Retrofit base
        // URL instead of being appended to it.
        @GET("/api/v1/search_mobile")
        fun search(@Query("q") query: String): Single<SearchResponse>
    }
}
