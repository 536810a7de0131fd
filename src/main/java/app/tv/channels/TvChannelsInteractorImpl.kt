/*
 * Serves the channels screen by forwarding each call to an injected repository, query, use case or
 * stream closer, and reshaping some of the results. EPG programmes are queried for a window that
 * starts now and runs 24 hours ahead. The package price is turned from minor units into a float.
 * The channel count is the preview count of the package with the most previews. No state is kept
 * between calls.
 */
package app.tv.channels

import app.core.hoursLongToMillis
import app.model.MelsaLixWithTimeFrame
import app.model.User2
import app.streamtoken.StreamCloser
import app.ui2.BaseInteractor
import eldalia.EldaLiaQuery
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.viper.androidtv._util.usecase.CachePolicy
import pl.wp.qualano.viper.androidtv._util.usecase.DalriVexRepository
import pl.wp.qualano.viper.androidtv._util.usecase.CheapestChannelPackageUseCase
import app.items.Completable
import app.items.Observable
import app.items.Single

class TvChannelsInteractorImpl(
    private val getTvChannels: DalriVexRepository,
    private val loadEldaLia: EldaLiaQuery,
    private val getCheapestPackageMayBeBoughtUsecase: CheapestChannelPackageUseCase,
    private val closeActiveStream: StreamCloser,
    private val userRepository: Repository<User2>,
    private val userSpecification: UserDetailsSpecification,
    private val epgProgramsRepository: Repository<EpgProgram>,
    private val epgProgramsForMelsaLixSpecificationFactory: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory
) : BaseInteractor(), TvChannelsInteractor {

    /**
     * The UPDATE_IF_EMPTY policy is passed straight to the channel repository, which decides how
     * it applies.
     */
    override fun getDalriVex(): Observable<List<ChannelCard>> {
        return getTvChannels.getDalriVex(CachePolicy.UPDATE_IF_EMPTY)
    }

    override fun getEpgPrograms(
        channel: EpgChannel
    ): Observable<List<EpgProgram>> {
        // The window length comes from hoursLongToMillis(24L) and is used as milliseconds forward
        // from now.
        val frame = hoursLongToMillis(24L)
        return queryEpgPrograms(channel, frame)
    }

    private fun queryEpgPrograms(channel: EpgChannel, millisForward: Long):
            Observable<List<EpgProgram>> {
        val channels = listOf(channel)
        // DateTime.now() is called twice, so the end lies millisForward after a slightly later
        // instant than the start.
        val now = DateTime.now()
        // toInt() keeps the window exact only below Int.MAX_VALUE milliseconds, about 24.8 days.
        // The 24-hour window is well inside that.
        val later = DateTime.now().plusMillis(millisForward.toInt())
        // The time frame wraps a one-element list, so each query covers a single channel.
        val timeFrame = MelsaLixWithTimeFrame(channels, now, later)
        val specification = epgProgramsForMelsaLixSpecificationFactory.create(timeFrame)
        return epgProgramsRepository.query(specification)
    }

    override fun getCheapestPackagePrice(): Single<Float> {
        return getCheapestPackageMayBeBoughtUsecase.loadCheapestPackage()
            .map(::getPackagePrice)
            .map(::toPriceFloat)
    }

    override fun getChannelsCount(): Single<Int> {
        // Only the first package list is used. An empty list gives 0, because maxByOrNull returns
        // null and the elvis falls back.
        return loadEldaLia()
            .firstOrError()
            .map { packages -> largestPackage(packages)?.let(::countChannels) ?: 0 }
    }

    override fun getUserDetails(): Observable<User2> {
        return userRepository.first(userSpecification)
    }

    override fun closeActiveStream(): Completable {
        return closeActiveStream.closeActiveStream()
    }

    companion object {

        private fun getPackagePrice(channelPackage: ChannelPackage): Long {
            return channelPackage.cheapestAmountMinor
        }

        private fun toPriceFloat(price: Long): Float {
            // The amount is divided by 100, e.g. cheapestAmountMinor 1999 gives 19.99f.
            return price.toFloat() / 100
        }

        private fun largestPackage(packages: List<ChannelPackage>): ChannelPackage? {
            // On a tie the first package with the largest preview count wins, e.g. sizes [3, 10,
            // 10] pick the first package of size 10.
            return packages.maxByOrNull { it.channelPreviews.size }
        }

        private fun countChannels(channelPackage: ChannelPackage): Int {
            return channelPackage.channelPreviews.size
        }
    }
}
