/*
 * Removes the watched bookmark of one video with a DELETE request. It goes through the retrofit
 * factory the same way as creation: Unit in, element dropped afterwards.
 */
package pl.wp.qualano.usecase.bookmarks

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import retrofit2.http.DELETE
import retrofit2.http.Query
import io.reactivex.Completable

class RetrofitDeleteVodBookmark(private val retrofitFactory: BaseRetrofitFactory) : DeleteVodBookmark {

    override fun delete(vodId: Int): Completable {
        return retrofitFactory.createDefaultQueryWithErrorHandling { retrofit ->
            retrofit.create(ApiCall::class.java)
                .deleteBookmark(vodId).toSingleDefault(Unit)
        }.ignoreElement()
    }

    interface ApiCall {
        @DELETE("subscribers/bookmarks")
        fun deleteBookmark(
            @Query("itemId[]") vodId: Int,
            @Query("type") type: String = BOOKMARKS_TYPE
        ): Completable
    }

    private companion object {
        const val BOOKMARKS_TYPE = "WATCHED"
    }
}
