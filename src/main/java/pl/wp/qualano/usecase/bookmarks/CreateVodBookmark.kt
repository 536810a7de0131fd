/*
 * Contract for saving a bookmark at a given play time.
 */
package pl.wp.qualano.usecase.bookmarks

import io.reactivex.Completable

interface CreateVodBookmark {
    fun create(vodId: Int, playTimeSeconds: Long): Completable
}
