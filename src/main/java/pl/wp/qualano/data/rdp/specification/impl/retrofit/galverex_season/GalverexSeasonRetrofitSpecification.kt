/*
 * Loads all seasons of one serial through a Retrofit call. The response already comes back as a
 * list, so it is returned without mapping.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.model.GalverexSeasonModel
import pl.wp.qualano.data.rdp.specification.base.galverex_season.GalverexSeasonSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Single

internal class GalverexSeasonRetrofitSpecification(
        val serialId: Int
) : GalverexSeasonSpecification, RetrofitSpecification {


    /**
     * A new API proxy is created from the supplied Retrofit on every call, so this class holds no
     * client state.
     */
    override fun getResults(retrofit: Retrofit): Single<List<GalverexSeasonModel>> {
        return retrofit.create(ApiCall::class.java)
                .getSeasons(serialId)
    }

    interface ApiCall {

        /**
         * For serialId 7 the request goes to products/vods/serials/7/seasons.
         */
        @GET("products/vods/serials/{id}/seasons")
        fun getSeasons(@Path("id") serialId: Int): Single<List<GalverexSeasonModel>>
    }

    interface Factory : GalverexSeasonSpecification.Factory {
        override fun create(serialId: Int): GalverexSeasonRetrofitSpecification
    }


}
