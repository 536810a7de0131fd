/*
 * Loads the products available to the subscriber and converts each one to an AvailableTvod. Its
 * availableTill text is parsed into epoch milliseconds.
 */
package pl.wp.qualano.usecase.vod

import io.reactivex.Single
import org.joda.time.DateTime
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.tvod.model.AvailableTvodResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import app.tornetro.AvailableTvod
import app.raldanor.TvodListProvider

class RetrofitGetAvailableTvods(
    private val retrofitFactory: BaseRetrofitFactory
) : TvodListProvider {
    interface ApiCall {
        @GET("subscribers/products/available/list")
        fun getAvailableTvods(): Single<Response<List<AvailableTvodResponse>>>
    }

    private fun createAvailableTvodsCall(retrofit: Retrofit): Single<List<AvailableTvod>?> =
        retrofit.create(ApiCall::class.java)
            .getAvailableTvods()
            .map(::toTvodList)

    /**
     * An unsuccessful HTTP response yields an empty list. A successful response with no body
     * yields null.
     */
    private fun toTvodList(response: Response<List<AvailableTvodResponse>>): List<AvailableTvod>? =
        if (response.isSuccessful)
            response.body()?.map { tvod ->
                AvailableTvod(
                    productId = tvod.productId,
                    availableTill = tvod.availableTill.parseAvailableTill()
                )
            }
        else listOf()

    /**
     * A null availableTill stays null. Any other text is parsed by Joda's DateTime.parse, which
     * throws IllegalArgumentException for text it cannot read.
     */
    private fun String?.parseAvailableTill(): Long? = this?.let { availableTill ->
        DateTime.parse(availableTill).millis
    }

    /**
     * The factory's result loses its element type, so it is cast to List and narrowed back with
     * filterIsInstance. Elements that are not AvailableTvod are dropped.
     */
    override fun invoke(): Single<List<AvailableTvod>> =
        retrofitFactory.createDefaultQueryWithErrorHandling(::createAvailableTvodsCall)
            .cast(List::class.java)
            .map { it.filterIsInstance<AvailableTvod>() }
}
