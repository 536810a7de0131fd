/*
 * Fetches the subscriber's watched bookmarks in one GET request and turns the entry for a given
 * video into a player position in milliseconds. The list is filtered and converted inside the
 * Single passed to the retrofit factory. The result is wrapped in an Optional, because RxJava 2
 * streams cannot carry null. It is then unwrapped into a Maybe that is empty when no bookmark
 * matches.
 */
package pl.wp.qualano.usecase.bookmarks

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import com.google.common.base.Optional
import com.google.gson.annotations.SerializedName
import io.reactivex.rxkotlin.cast
import retrofit2.Retrofit
import retrofit2.http.GET
import io.reactivex.Maybe
import io.reactivex.Single

class GetPlaybackPositionFromBookmark(private val retrofitFactory: BaseRetrofitFactory) {

    fun getPlaybackPosition(vodId: Int): Maybe<Long> {
        return retrofitFactory.createDefaultQueryWithErrorHandling { retrofit ->
            getBookmarks(retrofit)
                .map { bookmarks ->
                    bookmarks.items
                        .filter { it.item.id == vodId }
                        .map { // `playTime` is in seconds, the player position is in milliseconds.
                            it.playTime * 1000L
                        }
                }
                .map {
                    // When several entries share the id, only the first counts; an empty list
                    // gives Optional.absent().
                    Optional.fromNullable(it.firstOrNull())
                }
        }
            .cast<Optional<Long>>()
            .flatMapMaybe { optional ->
                if (optional.isPresent) Maybe.just(optional.get())
                else Maybe.empty()
            }
    }

    private fun getBookmarks(retrofit: Retrofit): Single<BookmarksBody> =
        retrofit.create(ApiCall::class.java)
            .getBookmarks()

    interface ApiCall {
        // The bookmark type is fixed in the path, so only watched bookmarks are listed.
        @GET("subscribers/bookmarks" + "?type=$BOOKMARKS_TYPE")
        fun getBookmarks(): Single<BookmarksBody>
    }

    data class BookmarksBody(
        @SerializedName("items") val items: List<BookmarkItem>
    ) {
        data class BookmarkItem(
            @SerializedName("item") val item: VodItem,

            /** Seconds from start of vod */
            @SerializedName("playTime") val playTime: Long,
        ) {
            data class VodItem(
                @SerializedName("id") val id: Int,
            )
        }
    }

    private companion object {
        const val BOOKMARKS_TYPE = "WATCHED"
    }
}
