package channel

import app.epg3.EpgItem
import pl.wp.qualano.data.entity.Channel
import source.BaseSource
import io.reactivex.Observable as o_2

interface ChannelDataSource : BaseSource {
  /**
   * The channel is found by its id passed as a string.
   */
  fun loadChannel(id: Int): o_2<Channel>
  fun searchChannels(query: String): o_2<List<EpgItem>>
}
