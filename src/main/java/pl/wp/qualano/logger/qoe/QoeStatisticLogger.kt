/*
 * Sends each WpStatistic as a GET to "stats" under the QoE statistics URL, with the whole
 * statistic encoded in the q query parameter. On failure, the error is replaced by a
 * RetrofitResponseException that carries that query string and the original cause.
 */
package pl.wp.qualano.logger.qoe

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

import pl.wp.qualano.exception.RetrofitResponseException
import pl.wp.qualano.logger._base.WpLogger
import pl.wp.qualano.logger.statistic.model.WpStatistic
import pl.wp.qualano.util.ApiConfig
import pl.wp.qualano.util.errorSource

import retrofit2.http.GET
import retrofit2.http.Query

class QoeStatisticLogger : WpLogger(ApiConfig.getQoeStatisticsUrl()) {

    /**
     * This runs after the WpLogger constructor, so getRetrofit already returns the built client.
     */
    private val qoeStatisticService: QoeStatisticService = getRetrofit().create(QoeStatisticService::class.java)

    private val tag: String = this::class.java.simpleName

    override fun send(statistic: WpStatistic): Completable =
            qoeStatisticService.sendStatistic(statistic.toQueryString())
                    .onErrorResumeNext(ErrorMapper(statistic))

    private interface QoeStatisticService {

        @GET("stats")
        fun sendStatistic(@Query("q") encoded: String): Completable
    }

    private class ErrorMapper(private val statistic: WpStatistic) : Function<Throwable, CompletableSource> {

        override fun apply(it: Throwable): CompletableSource {
            // The query string is rebuilt from the statistic, so the error names the exact request
            // that failed, with the original throwable kept as the cause.
            return errorSource(RetrofitResponseException(statistic.toQueryString(), it))
        }
    }
}
