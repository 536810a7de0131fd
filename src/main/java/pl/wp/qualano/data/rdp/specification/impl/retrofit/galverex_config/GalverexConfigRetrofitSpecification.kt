/*
 * Loads one player configuration for a product id, source type and video type, and wraps it in a
 * one-element list to fit the list-based specification result. Failures are inspected: when an
 * HTTP error body is JSON whose "code" field equals the geo-IP filter value, the error is replaced
 * by SeltaNoInsideEuException. Any other failure passes through unchanged. A parse failure during
 * the check counts as false, so the original error is re-emitted instead of being lost.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_config

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.model.GalverexConfigModel
import pl.wp.qualano.data.rdp.specification.base.galverex_config.GalverexConfigSpecification
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.exception.geo_blockade.SeltaNoInsideEuException
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class GalverexConfigRetrofitSpecification(
        val id: Int,
        val type: GalverexVideoType,
        val sourceType: GalverexConfigSpecification.SourceType
) : GalverexConfigSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<List<GalverexConfigModel>> =
            retrofit.create(GetPlayerConfigurationApi::class.java)
                    .getConfig(id, sourceType.value, type.value)
                    .map { listOf(it) }
                    .onErrorResumeNext { error -> if (isSeltaNoError(error)) Single.error(SeltaNoInsideEuException()) else Single.error(error) }

    // True when the HTTP error body carries the geo-IP filter error code
    private fun isSeltaNoError(error: Throwable) = runCatching {
            (error as? HttpException)?.response()?.errorBody()?.string()?.let { Json.parseToJsonElement(it) }
                    ?.jsonObject?.get("code")?.jsonPrimitive?.content == "GEOIP_FILTER_FAILED"
    }.getOrDefault(false)

    interface GetPlayerConfigurationApi {
        // sourceType.value fills the path segment and type.value the videoType query; for example,
        // id 5 gives products/5/<sourceType>/player/configuration?videoType=<value>.
        @GET("products/{id}/{sourceType}/player/configuration")
        fun getConfig(
                @Path("id") id: Int,
                @Path("sourceType") sourceType: String,
                @Query("videoType") type: String): Single<GalverexConfigModel>
    }

    interface Factory : GalverexConfigSpecification.Factory {
        /**
         * Narrows the return type so callers of this factory get the Retrofit-backed class
         * directly.
         */
        override fun create(id: Int, type: GalverexVideoType, sourceType: GalverexConfigSpecification.SourceType): GalverexConfigRetrofitSpecification
    }
}
