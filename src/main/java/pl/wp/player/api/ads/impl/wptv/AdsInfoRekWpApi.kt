package pl.wp.player.api.ads.impl.wptv

import annotations.ApiInterface

import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

import xk.o_2

@ApiInterface
internal interface AdsInfoRekWpApi {

    @GET
    fun call(
        @Url url: String,
        @QueryMap query: Map<String, Any>
    ): o_2<AdsInfoFromWpTv>


}
