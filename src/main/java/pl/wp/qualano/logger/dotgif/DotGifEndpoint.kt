/*
 * Declares the dot.gif GET: a randomInt of 12345678 gives the path r12345678/dot.gif, and Retrofit
 * URL-encodes the query map's keys and values.
 */
package pl.wp.qualano.logger.dotgif

import io.reactivex.Completable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DotGifEndpoint {
    @GET("r{randomInt}/dot.gif")
    fun send(@Path("randomInt") randomNumber: Int, @QueryMap(encoded = false) params: Map<String, String>): Completable
}
