/*
 * Retrofit interface that issues GET requests returning AdsInfoFromWpTv as an RxJava Observable.
 */
package pl.wp.player.api.ads.impl.wptv

import annotations.ApiInterface

import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

import io.reactivex.Observable

@ApiInterface
internal interface AdsInfoRekWpApi {

    /**
     * The address is passed per call, and each query map entry becomes a query parameter.
     */
    @GET
    fun call(
        @Url url: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): Observable<AdsInfoFromWpTv>


}
