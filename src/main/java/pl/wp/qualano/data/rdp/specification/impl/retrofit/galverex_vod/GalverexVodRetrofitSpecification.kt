/*
 * Loads a single VOD or live programme by id and wraps it in a one-element list, so callers get
 * the same list shape as the list queries. The id and the type are fixed through the assisted
 * factory. getResults uses the type to choose the endpoint, and both branches go through the same
 * ApiCall proxy, which returns GalverexVodModel either way.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel
import pl.wp.qualano.data.rdp.specification.base.galverex_vod.GalverexVodSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Single

class GalverexVodRetrofitSpecification @AssistedInject constructor(
    @Assisted val vodId: Int,
    @Assisted val programmeType: GalverexVod.Type
) : GalverexVodSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<List<GalverexVodModel>> {
        // Only Type.PROGRAMME uses the live programmes endpoint; every other value of the type
        // goes to products/vods. For example, id 42 with PROGRAMME requests
        // products/lives/programmes/42.
        return if (programmeType == GalverexVod.Type.PROGRAMME) {
            retrofit.create(ApiCall::class.java)
                .getLivesProgrammes(vodId)
                .map { liveProgramme -> listOf(liveProgramme) }
        } else {
            retrofit.create(ApiCall::class.java).getVod(vodId)
                .map { vodModel -> listOf(vodModel) }
        }
    }

    interface ApiCall {
        @GET("products/lives/programmes/{id}")
        fun getLivesProgrammes(
            @Path("id") programmeId: Int
        ): Single<GalverexVodModel>

        @GET("products/vods/{id}")
        fun getVod(
            @Path("id") vodId: Int
        ): Single<GalverexVodModel>
    }

    @AssistedFactory
    interface Factory : GalverexVodSpecification.Factory {
        override fun create(vodId: Int, programmeType: GalverexVod.Type): GalverexVodRetrofitSpecification
    }

}
