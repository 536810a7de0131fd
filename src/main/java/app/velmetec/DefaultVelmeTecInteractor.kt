/*
 * Implements the picker's data access by delegating. Loading queries the channel repository with
 * the all-channels ascending-position specification. Saving passes the chosen channels to the
 * favourite-channels action and returns its Completable.
 */
package app.velmetec

import app.favorites.FavoriteChannelsAction
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import io.reactivex.Completable
import io.reactivex.Observable
import app.ui2.BaseInteractor

class DefaultVelmeTecInteractor(
    private val channelRepository: Repository<Channel>,
    private val allChannelsSpecification: AllChannelsAscendingPositionSpecification,
    private val setFavourites: FavoriteChannelsAction
) : BaseInteractor(), VelmeTecInteractor {
    override fun loadChannels(): Observable<List<Channel>> = channelRepository.query(allChannelsSpecification)

    override fun saveFavourites(channels: List<Channel>): Completable = setFavourites(channels)

}
