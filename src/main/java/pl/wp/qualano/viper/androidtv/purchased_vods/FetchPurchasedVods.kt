/*
 * Fetches purchased VODs through a Retrofit API call built inside the factory's error-handling
 * query helper. It maps each response model to a GalverexVod and exposes the result as a
 * suspending call. The Single's list is cast to an untyped List, converted item by item with the
 * mapper, and then awaited.
 */
package pl.wp.qualano.viper.androidtv.purchased_vods

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

class FetchPurchasedVods(
    private val retrofitFactory: BaseRetrofitFactory,
    private val galverexVodMapper: BaseMapper<GalverexVodModel, GalverexVod>,
) : GetPurchasedVods {

    override suspend operator fun invoke(): List<GalverexVod> {
        // The cast to List loses the element type, so mapToVods casts each item back before
        // mapping.
        return retrofitFactory.createDefaultQueryWithErrorHandling { retrofit ->
            retrofit.createApiCall()
                .getPurchasedProducts()
        }
            .cast(List::class.java)
            .map { vods -> vods.mapToVods() }
            .await()
    }

    private fun Retrofit.createApiCall(): ApiCall {
        return create(ApiCall::class.java)
    }

    /**
     * An element that is not a GalverexVodModel throws ClassCastException here.
     */
    private fun List<*>.mapToVods(): List<GalverexVod> {
        // Items the mapper turns into null are dropped, so the result can be shorter than the
        // response.
        return mapNotNull { item ->
            galverexVodMapper.mapOrReturnNull(item as GalverexVodModel)
        }
    }

    /**
     * Retrofit generates the implementation of this interface at runtime from its annotations.
     */
    private interface ApiCall {

        /**
         * It is only called without arguments, so the default channel value is always sent as the
         * query parameter.
         */
        @GET("subscribers/products/purchased")
        fun getPurchasedProducts(
            @Query("channel") channel: String = "RAKUTEN_TV",
        ): Single<List<GalverexVodModel>>
    }
}
