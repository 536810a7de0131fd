/*
 * Declares the Retrofit endpoint that sends a wave event as a form-encoded POST and reports only
 * success or failure.
 */
package pl.wp.waves.api

import io.reactivex.Completable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * The random value fills the path, for example "abc" gives r/abc/wave.gif relative to the base
     * URL; SN and action go in the query string, and inventory goes in the form body.
     */
    @FormUrlEncoded
    @POST("r{random}/wave.gif")
    fun sendWave(
        @Path("random") random: String,
        @Query("SN") snQueryParam: String,
        @Query("action") action: String,
        @Field("inventory") inventory: String
    ): Completable
}
