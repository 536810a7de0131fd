/*
 * Loads the detail of one season of a serial through Retrofit. The single returned model is
 * wrapped in a one-element list to match the list-based specification contract.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season_detail

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.model.GalverexSeasonDetailModel
import pl.wp.qualano.data.rdp.specification.base.galverex_season_detail.GalverexSeasonDetailSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Single

internal class GalverexSeasonDetailRetrofitSpecification(
        val serialId: Int,
        val seasonId: Int
) : GalverexSeasonDetailSpecification, RetrofitSpecification {


    /**
     * The proxy is built from the caller's Retrofit each time; an HTTP or parsing failure reaches
     * the subscriber as an error, with nothing mapped.
     */
    override fun getResults(retrofit: Retrofit): Single<List<GalverexSeasonDetailModel>> {

        return retrofit.create(ApiCall::class.java)
                .getDetail(serialId, seasonId)
                .map {
                    listOf(it)
                }
    }

    interface ApiCall {

        /**
         * For serialId 7 and seasonId 3 the request goes to
         * products/vods/serials/7/seasons/3/detail.
         */
        @GET("products/vods/serials/{serialId}/seasons/{seasonId}/detail")
        fun getDetail(@Path("serialId") serialId: Int, @Path("seasonId") seasonId: Int): Single<GalverexSeasonDetailModel>
    }

    interface Factory : GalverexSeasonDetailSpecification.Factory {
        override fun create(serialId: Int, seasonId: Int): GalverexSeasonDetailRetrofitSpecification
    }


}
