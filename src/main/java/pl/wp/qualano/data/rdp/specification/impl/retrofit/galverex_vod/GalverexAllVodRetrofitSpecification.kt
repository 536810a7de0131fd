/*
 * Fetches one page of the VOD list, starting at a given offset and optionally limited to one main
 * category, and passes on only the items. The assisted factory fixes the offset and category.
 * getResults sends the GET through the Retrofit it is given and unwraps the response with a map.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodResponse
import pl.wp.qualano.data.rdp.specification.base.galverex_vod.GalverexAllVodSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

class GalverexAllVodRetrofitSpecification @AssistedInject constructor(
    @Assisted private val fromIndex: Int,
    @Assisted private val category: Int? = null
) : GalverexAllVodSpecification, RetrofitSpecification {

    /**
     * Only the items list of the response is passed on; any other fields of GalverexVodResponse are
     * dropped here.
     */
    override fun getResults(retrofit: Retrofit): Single<List<GalverexVodModel>> {
        return retrofit.create(VodApi::class.java)
            .getVodList(fromIndex, category)
            .map { it.items }
    }

    interface VodApi {
        /**
         * fromIndex is sent as firstResult. A null category is left out of the query by Retrofit,
         * so the list comes back unfiltered; otherwise it goes as mainCategoryId[]=value.
         */
        @GET("products/vods")
        fun getVodList(
            @Query("firstResult") firstResult: Int,
            @Query("mainCategoryId[]") category: Int?
        ): Single<GalverexVodResponse>
    }

    @AssistedFactory
    interface Factory : GalverexAllVodSpecification.Factory {
        override fun create(fromIndex: Int, category: Int?): GalverexAllVodRetrofitSpecification
    }

}
