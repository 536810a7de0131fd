/*
 * Each method builds a specification from its argument with the matching factory and passes it to
 * its repository. The repository's Observable is returned unchanged, so subscription and threading
 * are left to the caller.
 */
package channel

import app.epg3.EpgItem
import app.ui2.BaseInteractor
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.base.search.SearchResultsSpecification
import io.reactivex.Observable

class ChannelDataSourceImpl(
    val channelLocalRepository: Repository<Channel>,
    val channelForIdLocalSpecificationFactory: ChannelForIdSpecification.Factory,
    val retrofitSearchRepository: Repository<EpgItem>,
    val searchResultSpecificationFactory: SearchResultsSpecification.Factory
) : BaseInteractor(), ChannelDataSource {

  override fun loadChannel(id: Int): Observable<Channel> {
    // The id factory takes a string, so an id of 42 is passed as "42".
    val specification = channelForIdLocalSpecificationFactory.create(id.toString())
    return channelLocalRepository.first(specification)
  }

  override fun searchChannels(query: String): Observable<List<EpgItem>> {
    val specification = searchResultSpecificationFactory.create(query)
    // query emits a whole list of results, whereas first in loadChannel is typed to emit single
    // channels.
    return retrofitSearchRepository.query(specification)
  }
}
