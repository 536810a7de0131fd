/*
 * Declares reactive lookups of one channel by id and of EPG items by search text.
 */
package channel

import app.epg3.EpgItem
import pl.wp.qualano.data.entity.Channel
import source.BaseSource
import io.reactivex.Observable

interface ChannelDataSource : BaseSource {
  fun loadChannel(id: Int): Observable<Channel>
  fun searchChannels(query: String): Observable<List<EpgItem>>
}
