/*
 * Fetches the playlist for one product over Retrofit and returns it as a one-element list.
 * getResults builds the API proxy from the given Retrofit instance, calls getPlaylist and wraps
 * the model. For CATCHUP videos, a failed call is passed to tryParseMultiroomError. That method
 * reads the HTTP error body, parses it with Gson through toJsonElement and checks its code field
 * in toMultiroomException. When the body carries the multiroom-limit code, the error becomes
 * MultiroomLimitExceededException; any other failure is passed on unchanged.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_playlist

import com.google.gson.Gson
import com.google.gson.JsonElement
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_playlist.model.GalverexPlaylistModel
import pl.wp.qualano.data.rdp.specification.base.galverex_playlist.GalverexPlaylistSpecification
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.exception.MultiroomLimitExceededException
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

internal class GalverexPlaylistRetrofitSpecification(
        val id: Int,
        val type: GalverexVideoType,
        val sourceType: GalverexPlaylistSpecification.SourceType,
        val audioLanguage: String? = null,
        val forceDeviceName: String? = null
) : GalverexPlaylistSpecification, RetrofitSpecification {

    /**
     * The single model is wrapped in a list to fit the list-returning specification contract, so
     * success always yields exactly one element.
     */
    override fun getResults(retrofit: Retrofit): Single<List<GalverexPlaylistModel>> {
        return retrofit.create(GetPlayerPlaylistApi::class.java)
                .getPlaylist(id, sourceType.value, type.value, audioLanguage, forceDeviceName = forceDeviceName)
                .map { listOf(it) }
                .onErrorResumeNext {
                    // Catchup playback may be refused because of the multiroom limit
                    val error = when (type){
                        // A null result from the parser means the error was not a multiroom
                        // refusal, so the original throwable is rethrown.
                        GalverexVideoType.CATCHUP -> tryParseMultiroomError(it) ?: it
                        else -> it
                    }

                    // Re-emitting as Single.error keeps the stream failed; only the error type can
                    // change here, never the outcome.
                    Single.error(error)
                }
    }


    /**
     * Returns null when the throwable is not an HttpException, when there is no response or error
     * body, or when the code field is missing or different. It also returns null when reading or
     * parsing throws.
     */
    private fun tryParseMultiroomError(throwable: Throwable): MultiroomLimitExceededException? {
        var multiroomException: MultiroomLimitExceededException? = null

        (throwable as? HttpException)?.also {

            // The catch covers reading the body, malformed JSON, asJsonObject on a non-object,
            // asString on a non-primitive code, and failures inside parse.
            try {
                multiroomException = it.response()
                        ?.errorBody()
                        ?.string()
                        ?.let(::toJsonElement)
                        ?.let(::toMultiroomException)
            } catch (e: Exception) {
                // Unreadable error body: the original error is kept
            }

        }

        return multiroomException
    }

    interface GetPlayerPlaylistApi {

        /**
         * With id 42 the path becomes products/42/{sourceType value}/playlist. getResults never
         * passes streamFormat, so its default is always sent, and Retrofit leaves out null query
         * values.
         */
        @GET("products/{id}/{sourceType}/playlist")
        fun getPlaylist(
                @Path("id") id: Int,
                @Path("sourceType") sourceType: String,
                @Query("videoType") type: String,
                @Query("audioLanguage") audioLanguage: String? = null,
                @Query("streamFormat") streamFormat: String? = "DASH-CENC:WVM",
                @Query("forcedDeviceName") forceDeviceName: String? = null
        ): Single<GalverexPlaylistModel>

    }

    /**
     * Narrows the base factory so that callers receive the Retrofit-backed type.
     */
    interface Factory : GalverexPlaylistSpecification.Factory {
        override fun create(
                id: Int,
                type: GalverexVideoType,
                sourceType: GalverexPlaylistSpecification.SourceType,
                audioLanguage: String?,
                forceDeviceName: String?
        ): GalverexPlaylistRetrofitSpecification
    }

    companion object {

        private fun toJsonElement(s: String): JsonElement {
            return Gson().fromJson(s, JsonElement::class.java)
        }


        /**
         * A body such as {"code":"MULTIROOM_LIMIT_EXCEEDED"} is handed whole to
         * MultiroomLimitExceededException.parse; any other code value gives null.
         */
        private fun toMultiroomException(element: JsonElement) : MultiroomLimitExceededException? {
            return element
                    .asJsonObject
                    .get(CODE_FIELD)
                    ?.let {
                        if (it.asString == MULTIROOM_LIMIT_EXCEEDED_CODE) {
                            MultiroomLimitExceededException.parse(element)
                        } else {
                            null
                        }
                    }

        }

        private const val MULTIROOM_LIMIT_EXCEEDED_CODE = "MULTIROOM_LIMIT_EXCEEDED"
        private const val CODE_FIELD = "code"

    }


}
