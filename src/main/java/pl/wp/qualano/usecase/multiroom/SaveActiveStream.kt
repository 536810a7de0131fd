/*
 * Stores the token of a TV stream through the token store and ignores every other stream type.
 */
package pl.wp.qualano.usecase.multiroom

import app.core.mapNotNull
import io.reactivex.Completable
import io.reactivex.Maybe
import app.model.PlayableStream
import app.streamtoken.StreamTokenStore

internal class SaveActiveStream(private val streamTokenStore: StreamTokenStore) {

    /**
     * Non-TV streams and TV streams whose token is null complete without calling the store.
     */
    fun saveActiveStream(stream: PlayableStream) : Completable =
        Maybe.just(stream)
            .ofType(PlayableStream.TvStream::class.java)
            .mapNotNull(PlayableStream.TvStream::token)
            .flatMapCompletable(streamTokenStore::save)
}
