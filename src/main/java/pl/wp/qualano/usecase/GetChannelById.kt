/*
 * Looks up one channel by ID through a repository specification; firstOrError emits the first
 * match and fails with NoSuchElementException when the repository emits nothing.
 */
package pl.wp.qualano.usecase

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import io.reactivex.Single

class GetChannelById(
    private val channelsRepository: Repository<Channel>,
    private val channelForIdSpecificationFactory: ChannelForIdSpecification.Factory
) {

    fun getChannel(channelId: String): Single<Channel> =
        channelsRepository.first(channelForIdSpecificationFactory.create(channelId))
            .firstOrError()
}
