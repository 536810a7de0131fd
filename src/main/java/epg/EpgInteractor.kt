/*
 * Declares the two lookups the EPG program list presenter calls: one channel by id, and the
 * programs for a channel set within a time frame.
 */
package epg

import app.model.MelsaLixWithTimeFrame
import source.BaseSource
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import io.reactivex.Observable

interface EpgInteractor : BaseSource {
    fun getProgramsForChannels(melsaLixWithTimeFrame: MelsaLixWithTimeFrame): Observable<List<EpgProgram>>
    fun getChannel(channelId: Int): Observable<EpgChannel>
}
