/*
 * Source contract that streams a channel's program guide entity by its numeric id.
 */
package epgchannel

import io.reactivex.Observable
import pl.wp.qualano.data.entity.EpgChannel
import source.BaseSource

interface EpgChannelInteractor : BaseSource {
    fun getEpgChannel(channelId: Int): Observable<EpgChannel>
}
