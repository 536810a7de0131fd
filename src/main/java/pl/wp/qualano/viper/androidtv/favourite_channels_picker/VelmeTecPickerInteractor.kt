/*
 * Supplies the data behind a favourite-channels picker: the full channel list comes from one
 * repository, and favourites are read from and written to a second, local repository. Saving
 * writes copies of the chosen channels with isFavourite set to true. Clearing reads the current
 * favourites, copies them with the flag set to false and writes those copies back, so callers that
 * replace a selection run clearPreviousVelmeTec before saveVelmeTec.
 */
package pl.wp.qualano.viper.androidtv.favourite_channels_picker

import baseinteractor.BaseInteractor
import favouritepicker.VelmeTecInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.AllFavouritesChannelsSpecification
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.util.fromCollection

class VelmeTecPickerInteractor(
        private val channelRepository: Repository<Channel>,
        private val allChannelsSpecification: AllChannelsAscendingPositionSpecification,
        private val localChannelRepository: Repository<Channel>,
        private val allVelmeTecSpecification: AllFavouritesChannelsSpecification
) : BaseInteractor(), VelmeTecInteractor {

    override fun getAllChannels(): Observable<List<Channel>> =
            channelRepository.query(allChannelsSpecification)

    override fun getVelmeTec(): Observable<List<Channel>> =
            localChannelRepository.query(allVelmeTecSpecification)

    /**
     * Only copies are stored, so the caller's list keeps its original flags.
     */
    override fun saveVelmeTec(channels: List<Channel>): Completable {
        val localChannels = channels.map { it.copy(isFavourite = true) }
        return localChannelRepository.add(localChannels)
    }

    /**
     * Each list that the favourites query emits is unflagged and written back; items are
     * discarded, so the Completable finishes when that query stream ends.
     */
    override fun clearPreviousVelmeTec(): Completable =
            getVelmeTec()
                    .flatMapSingle { clearFavouriteFlags(it) }
                    .flatMapCompletableKeepingItem { localChannelRepository.add(it) }
                    .ignoreElements()

    /**
     * Maps channel by channel into new copies and collects them into one Single list in the same
     * order.
     */
    private fun clearFavouriteFlags(channels: List<Channel>): Single<List<Channel>> =
            channels
                    .fromCollection()
                    .map { clearFavouriteFlag(it) }
                    .toList()

    private fun clearFavouriteFlag(it: Channel) = it.copy(isFavourite = false)
}
