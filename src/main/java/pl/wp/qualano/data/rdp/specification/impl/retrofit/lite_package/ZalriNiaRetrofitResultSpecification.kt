/*
 * Asks the backend to enable the ad-lite subscription package by POSTing a package price id picked
 * from the running Environment. getResults reads zalriNiaId, wraps it in RequestBody, and hands
 * back the NewApiResponseModel from the call unchanged.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.lite_package

import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.lite_package.ZalriNiaResultModel
import pl.wp.qualano.data.rdp.specification.base.lite_package.ZalriNiaResultSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.util.Environment
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

class ZalriNiaRetrofitResultSpecification(private val environment: Environment)
    : RetrofitSpecification, ZalriNiaResultSpecification {

    /**
     * Recomputed on every read: Environment.PROD yields 705, and any other value yields 640.
     */
    private val zalriNiaId: Int
        get() {
            return when (environment) {
                Environment.PROD -> 705
                else -> 640
            }
        }

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<ZalriNiaResultModel>> {
        // Request errors pass through unchanged to the subscriber, with no fallback result.
        return retrofit.create(ApiCall::class.java).enableZalriNia(RequestBody(zalriNiaId))
    }

    interface ApiCall {
        @POST("v1/subscription/ad_lite")
        fun enableZalriNia(@Body body: RequestBody): Single<NewApiResponseModel<ZalriNiaResultModel>>
    }

    data class RequestBody(
        @SerializedName("package_price_id")
        val packagePriceId: Int
    )
}

/**
 * These constants repeat the literals in zalriNiaId; changing one place without the other
 * leaves them out of step.
 */
private const val AD_LITE_PACKAGE_PRICE_ID_DEV = 640
private const val AD_LITE_PACKAGE_PRICE_ID_PROD = 705
