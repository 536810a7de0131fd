/*
 * Data contract for closing the active stream and finding a channel by id.
 */
package cast

import source.BaseSource

import io.reactivex.Completable
import io.reactivex.Observable

import pl.wp.qualano.data.entity.Channel

interface ChannelSource : BaseSource {

    fun closeActiveStream(): Completable

    fun findChannel(channelId: String): Observable<Channel>
}
