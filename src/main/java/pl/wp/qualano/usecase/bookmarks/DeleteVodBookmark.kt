/*
 * Contract for removing the bookmark stored for one video.
 */
package pl.wp.qualano.usecase.bookmarks

import io.reactivex.Completable

interface DeleteVodBookmark {
    fun delete(vodId: Int): Completable
}
