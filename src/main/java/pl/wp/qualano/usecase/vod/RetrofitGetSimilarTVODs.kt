/*
 * Fetches recommendations for a VOD through Retrofit and turns each returned model into a
 * SimilarTVOD holding its id and first 5x7 image URL. The query result goes through an untyped
 * List cast, then filterIsInstance restores the element type before await hands the list back to
 * the suspending caller.
 */
package pl.wp.qualano.usecase.vod

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.mapToImageUrlList
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import app.raldanor.TvodPurchasesSource
import app.tornetro.SimilarTVOD

/**
 * Api call used to fetch similar vods
 *
 * @param retrofitFactory to create query
 */
class RetrofitGetSimilarTVODs(
    private val retrofitFactory: BaseRetrofitFactory
) : TvodPurchasesSource {

    /**
     * Items that are not SimilarTVOD after the cast are dropped rather than failing the call.
     */
    override suspend fun fetchPurchases(vodId: Int): List<SimilarTVOD> {
        // The cast to List only checks the outer type, since the element type is erased at
        // runtime.
        return retrofitFactory.createDefaultQueryWithErrorHandling { retrofit ->
            fetchRecommendations(vodId, retrofit)
        }.cast(List::class.java)
            .map { elements -> elements.filterSimilarVods() }
            .await()
    }

    private fun fetchRecommendations(vodId: Int, retrofit: Retrofit): Single<List<SimilarTVOD>> {
        return retrofit.create(ApiCall::class.java).getRecommendations(vodId).map { it.mapToSimilarVods() }
    }

    private fun List<GalverexVodModel>.mapToSimilarVods(): List<SimilarTVOD> {
        return map {
            // Missing images, no 5x7 set or an empty URL list give an empty string, so each model
            // still yields exactly one item.
            SimilarTVOD(it.id, it.images?.images5x7?.mapToImageUrlList?.firstOrNull() ?: "")
        }
    }

    private fun List<*>.filterSimilarVods(): List<SimilarTVOD> {
        return filterIsInstance<SimilarTVOD>()
    }

    private interface ApiCall {

        /**
         * The vod id fills the {id} segment, so 42 requests products/vods/42/recommendations.
         */
        @GET("products/vods/{id}/recommendations")
        fun getRecommendations(@Path("id") vodId: Int): Single<List<GalverexVodModel>>
    }
}
