/*
 * Looks up one channel by slug: the factory turns the slug into a specification, and the
 * repository's first match is returned as an Observable.
 */
package app.channels

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForSlugSpecification
import io.reactivex.Observable

class ChannelBySlugLoader(
    private val channelsRepository: Repository<Channel>,
    private val channelForSlugSpecificationFactory: ChannelForSlugSpecification.Factory
) {
    fun findBySlug(slug: String): Observable<Channel> {
        val specification = channelForSlugSpecificationFactory.create(slug)
        return channelsRepository.first(specification)
    }
}
