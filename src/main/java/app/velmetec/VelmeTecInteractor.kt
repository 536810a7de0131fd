/*
 * Contract the picker presenter uses to stream all channels and to save the selected favourites.
 */
package app.velmetec

import source.BaseSource
import pl.wp.qualano.data.entity.Channel
import io.reactivex.Completable
import io.reactivex.Observable

interface VelmeTecInteractor : BaseSource {
    fun loadChannels(): Observable<List<Channel>>
    fun saveFavourites(channels: List<Channel>): Completable
}
