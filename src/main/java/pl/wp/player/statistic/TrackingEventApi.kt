/*
 * Retrofit call issuing a GET to a full URL; Completable reports only success or error.
 */
package pl.wp.player.statistic

import io.reactivex.Completable
import retrofit2.http.GET
import retrofit2.http.Url

interface TrackingEventApi {

    @GET
    fun get(@Url url: String): Completable
}
