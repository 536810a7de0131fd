/*
 * Extends the subscriber's HTTP session with a PUT request and returns its new expiration
 * timestamp. The Retrofit call comes from the factory that the Provider supplies on each
 * extension, and the response's till field becomes the timestamp. Network failures (IOException)
 * are passed to the retry helper as retryable, with a 5 second timer as its retry action.
 */
package pl.wp.qualano.usecase.vod

import app.core.retrySingle
import javax.inject.Provider
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx2.await
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import retrofit2.Retrofit
import retrofit2.http.PUT

class RetrofitExtendHttpSession(
    private val retrofitFactoryProvider: Provider<BaseRetrofitFactory>
) : SessionExpirationTimestampSource {
    override suspend fun getSessionExpirationTimestamp(): SessionExpirationTimestamp =
        extendSession()

    /**
     * Errors that are not IOException do not meet the retry condition. The retry limit comes from
     * MAX_SESSION_EXTEND_ATTEMPTS.
     */
    private suspend fun extendSession(): SessionExpirationTimestamp =
        retrofitFactoryProvider.get().createDefaultQueryWithErrorHandling(::createExtendSessionCall)
            .cast(SessionExpirationTimestamp::class.java)
            .retrySingle(maxRetries = MAX_SESSION_EXTEND_ATTEMPTS,
                condition = ::isNetworkError,
                action = ::retryDelay)
            .await()

    private fun createExtendSessionCall(retrofit: Retrofit): Single<SessionExpirationTimestamp> =
        retrofit.create(ApiCall::class.java)
            .extendHttpSession()
            .map(::toExpirationTimestamp)

    private fun toExpirationTimestamp(it: ResponseBody) =
        SessionExpirationTimestamp(it.till)

    interface ApiCall {
        @PUT("subscribers/httpsession")
        fun extendHttpSession(): Single<ResponseBody>
    }

    /**
     * till becomes the stored expiration, which ensureActive compares with the clock's current
     * milliseconds.
     */
    data class ResponseBody(val till: Long)

    companion object {
        const private val MAX_SESSION_EXTEND_ATTEMPTS: Int = 2
        private fun isNetworkError(it: Throwable): Boolean =
            it is IOException

        private fun retryDelay(it: Throwable): Completable =
            Completable.timer(5, TimeUnit.SECONDS)
    }

}
