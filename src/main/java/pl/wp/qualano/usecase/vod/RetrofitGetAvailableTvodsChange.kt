/*
 * Provides a timestamp by sending a GET to the available-products-changed endpoint and reading its
 * API-ModifiedAt header as epoch milliseconds, ignoring the body.
 */
package pl.wp.qualano.usecase.vod

import io.reactivex.Single
import org.joda.time.DateTime
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import app.raldanor.TimestampProvider

/**
 * API call that fetches the time of the last change of available TVODs
 *
 * @param retrofitFactory to create query
 */
class RetrofitGetAvailableTvodsChange(
        private val retrofitFactory: BaseRetrofitFactory
) : TimestampProvider {

    override fun invoke(): Single<Long> {

        // The cast targets java.lang.Long, because the Single carries boxed values and a cast to
        // the primitive class would fail.
        return retrofitFactory.createDefaultQueryWithErrorHandling {
            fetchAvailableTvodsChange(it)
        }.cast(Long::class.javaObjectType)
    }

    private fun fetchAvailableTvodsChange(retrofit: Retrofit): Single<Long> {
        return retrofit.create(ApiCall::class.java)
                .getAvailableTvodsChange()
                .map { it.parseModifiedAt() }
    }

    private fun Response<Unit>.parseModifiedAt(): Long {
        if (isSuccessful) {
            // A failed response or a missing header gives 0 instead of an error.
            return headers()["API-ModifiedAt"]?.parseModifiedAtMillis() ?: 0
        }
        return 0
    }

    private fun String.parseModifiedAtMillis(): Long {
        // Joda reads ISO 8601 text, honouring any offset in it, and unparsable text throws inside
        // map, which fails the Single.
        return DateTime.parse(this).millis
    }

    private interface ApiCall {

        @GET("subscribers/products/available/changed")
        fun getAvailableTvodsChange(): Single<Response<Unit>>
    }
}
