/*
 * Sends statistics as a GET request for a show.gif image. A random session directory goes in the
 * path, and the service name, action and params go in the query. Any failure is turned into a
 * RetrofitResponseException that carries the params.
 */
package pl.wp.qualano.logger.dot

import io.reactivex.Completable
import java.util.Random
import pl.wp.qualano.exception.RetrofitResponseException
import pl.wp.qualano.logger._base.BaseLogger
import pl.wp.qualano.logger.statistic._base.Statistic
import pl.wp.qualano.util.RxErrors
import pl.wp.qualano.util.StatsUtils
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class WpDotLogger protected constructor() : BaseLogger(null, false) {

    /**
     * These fields are lateinit, so getTag or send throws UninitializedPropertyAccessException
     * until they are assigned.
     */
    private lateinit var tag: String
    private lateinit var statisticsService: WpDotStatisticsService
    private lateinit var random: Random

    override fun getTag(): String = tag

    /**
     * Returns "s" followed by a value from 0 to Integer.MAX_VALUE - 1, for example "s42". A new
     * one is made on each send.
     */
    private fun createSessionId() = "s${random.nextInt(Integer.MAX_VALUE)}"

    override fun send(statistic: Statistic): Completable =
            statisticsService
                    .sendStatistic(
                            randomDirectory = createSessionId(),
                            srv = StatsUtils.getServiceName(),
                            action = statistic.action,
                            par = statistic.params
                    )
                    .onErrorResumeNext {
                        // The params are kept in the exception so the failed statistic can be
                        // identified.
                        RxErrors.errorCompletable(RetrofitResponseException(statistic.params, it))
                    }!!

    private interface WpDotStatisticsService {
        @GET("{random}/show.gif")
        fun sendStatistic(
                @Path("random") randomDirectory: String,
                @Query("srv") srv: String,
                @Query("action") action: String,
                @Query("par") par: String
        ): Completable
    }
}
