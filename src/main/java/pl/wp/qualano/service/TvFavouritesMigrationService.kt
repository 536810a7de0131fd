/*
 * Moves channels carrying the old TV-favourite flag into the favourites use case once per start.
 * The local repository is queried, an empty result is skipped, and the channels are added as
 * favourites and then saved back with the flag cleared. Success or failure both end by stopping
 * the service, and the subscription is registered so that onStop disposes it.
 */
package pl.wp.qualano.service

import app.favorites.AddFavoriteChannelsUseCase
import io.reactivex.rxkotlin.subscribeBy
import app.logging2.LoggerHub
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.AllFavouritesChannelsSpecification

class TvFavouritesMigrationService(
    private val allFavouritesChannelsSpecification: AllFavouritesChannelsSpecification,
    private val localChannelRepository: Repository<Channel>,
    private val log: LoggerHub,
    private val addFavourites: AddFavoriteChannelsUseCase,
): DisposableService() {

    override fun onStart() {
        val tvFavouritesMigrationCompletable = localChannelRepository.query(allFavouritesChannelsSpecification)
            .filter(::hasChannels)
            .flatMapCompletable(::migrateChannels)

        addDisposable(
            tvFavouritesMigrationCompletable.subscribeBy(
                onError = ::onMigrationError,
                onComplete = ::stop,
            )
        )
    }

    private fun hasChannels(channels: List<Channel>): Boolean = channels.isNotEmpty()

    // Adds the channels to the new favourites first, then stores them locally with the old flag cleared
    private fun migrateChannels(channels: List<Channel>) =
        addFavourites.addFavoriteChannels(channels)
            .andThen(localChannelRepository.add(channels.resetFavourites()))

    /**
     * A failure in the query, the add or the save is reported and also stops the service, so it
     * never stays running.
     */
    private fun onMigrationError(error: Throwable) {
        log.report(error)
        stop()
    }

    /**
     * copy changes only isTvFavourite, so every other channel field is saved as it was.
     */
    private fun List<Channel>.resetFavourites() = map { it.copy(isTvFavourite = false) }

}
