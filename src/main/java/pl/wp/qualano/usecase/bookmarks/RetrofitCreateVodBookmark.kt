/*
 * Saves a watched bookmark for one video by POSTing its id and play time in seconds. The API's
 * Completable is turned into a Single emitting Unit so it can pass through the retrofit factory.
 * The result is then turned back into a Completable.
 */
package pl.wp.qualano.usecase.bookmarks

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Completable

class RetrofitCreateVodBookmark(private val retrofitFactory: BaseRetrofitFactory) : CreateVodBookmark {

    override fun create(vodId: Int, playTimeSeconds: Long): Completable {
        return retrofitFactory.createDefaultQueryWithErrorHandling { retrofit ->
            retrofit.create(ApiCall::class.java)
                .createBookmark(RequestBody(vodId, playTimeSeconds)).toSingleDefault(Unit)
        }
            .ignoreElement()
    }

    interface ApiCall {
        @POST("subscribers/bookmarks")
        fun createBookmark(@Body body: RequestBody, @Query("type") type: String = BOOKMARKS_TYPE): Completable
    }

    data class RequestBody(
        @SerializedName("itemId") val vodId: Int,
        @SerializedName("playTime") val playTimeSeconds: Long
    )

    private companion object {
        const val BOOKMARKS_TYPE = "WATCHED"
    }
}
