/*
 * Builds the list of TV channel bundles, each pairing a channel with its matching EPG entry,
 * sorted by channel position. The remote path chooses the guest or full channel specification from
 * the user and passes the channels to dbChannelsRepository. It then zips them with EPG entries
 * that have a channelId and stores the bundles in a companion-level cache shared by all instances.
 * getTvChannels uses CachePolicy to decide whether that cache can stand alone or must be followed
 * by a remote load.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import io.reactivex.Observable
import java.util.Comparator
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.data.entity.tv.TvChannelBundle
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.util.ObjectUtils
import pl.wp.qualano.util.asObservable
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.util.ConcatSourcesFactory
import pl.wp.qualano.util.ObservableZipper

class GetTvChannelsUseCase(

        private val melsaLixRepository: Repository<EpgChannel>,

        private val allMelsaLixSpecification: AllMelsaLixSpecification,

        private val channelsRepository: Repository<Channel>,

        private val channelsSpecification: AllChannelsAscendingPositionSpecification,

        private val guestChannelsSpecification: GuestChannelsAscendingPositionSpecification,

        private val userRepository: Repository<User>,

        private val userDetailsSpecification: UserDetailsSpecification,

        private val dbChannelsRepository: Repository<Channel>
) {

    /**
     * Each channel takes the first EPG entry whose channelId equals channel.id.toInt(), or null
     * when none matches. For example, channel id 7 pairs with the entry whose channelId is 7.
     * isFavourite is always false here.
     */
    private fun bundleChannels(channels: List<Channel>, melsaLix: List<EpgChannel>) = channels
            .map { channel -> TvChannelBundle(channel, melsaLix.find { it.channelId == channel.id.toInt() }, isFavourite = false) }
            .sortedWith(ChannelBundleComparator())

    fun getTvChannels(cachePolicy: CachePolicy): Observable<List<TvChannelBundle>> {
        return when (cachePolicy) {
            // A non-empty cache is emitted as-is and nothing is fetched. An empty cache, which is
            // also the starting state, triggers getFromRemote instead.
            CachePolicy.UPDATE_IF_EMPTY -> getFromCache().flatMap { if (it.isEmpty()) getFromRemote() else it.asObservable() }

            CachePolicy.UPDATE_ALWAYS -> {
                // Dropping an empty cache keeps subscribers from seeing an empty list ahead of the
                // remote result.
                val cache = getFromCache().filter(NonEmptyBundlesPredicate)
                val remote = getFromRemote()
                ConcatSourcesFactory.concat(cache, remote)
            }
        }
    }

    private fun getFromRemote(): Observable<List<TvChannelBundle>> {
        val allChannels = getAllPilotChannels()
        val allMelsaLix = getMelsaLixFromPilotOffer()
        // Zip pairs one channel list with one EPG list. Every resulting bundle list overwrites the
        // cache through CachedBundlesSaver.
        return ObservableZipper.zip(allChannels, allMelsaLix)
                .map { (channels, stations) -> bundleChannels(channels, stations) }
                .doOnNext(CachedBundlesSaver())
    }

    /**
     * Guest users get guestChannelsSpecification, everyone else channelsSpecification. The queried
     * list is also passed to dbChannelsRepository.add.
     */
    private fun getAllPilotChannels() = userRepository.first(userDetailsSpecification)
            .map { if (it.isGuest) guestChannelsSpecification else channelsSpecification }
            .flatMap { channelsRepository.query(it) }
            .flatMapCompletableKeepingItem { dbChannelsRepository.add(it) }

    private fun getMelsaLixFromPilotOffer() = melsaLixRepository.query(allMelsaLixSpecification)
            .map(ActiveEpgChannelFilter())

    private fun getFromCache(): Observable<List<TvChannelBundle>> = cachedChannelBundles.asObservable()

    class ChannelBundleComparator : Comparator<TvChannelBundle> {

        // compareValues orders null before any value, so a null position sorts first. sortedWith
        // is stable, so equal positions keep their query order.
        override fun compare(o1: TvChannelBundle, o2: TvChannelBundle) = compareValues(o1.channel.position, o2.channel.position)
    }

    private class ActiveEpgChannelFilter : io.reactivex.functions.Function<List<EpgChannel>, List<EpgChannel>> {

        /**
         * Only entries passing ObjectUtils.isNotNull(channelId) remain available for matching in
         * bundleChannels.
         */
        override fun apply(channels: List<EpgChannel>) = channels.filter { ObjectUtils.isNotNull(it.channelId) }
    }

    companion object {

        // Last bundles loaded from remote, shared by all instances
        private var cachedChannelBundles: List<TvChannelBundle> = listOf()
    }

    private class CachedBundlesSaver : io.reactivex.functions.Consumer<List<TvChannelBundle>> {

        override fun accept(it: List<TvChannelBundle>) {
            // The whole list is replaced, not merged, so an empty remote result empties the cache
            // again.
            cachedChannelBundles = it
        }
    }

    private object NonEmptyBundlesPredicate : io.reactivex.functions.Predicate<List<TvChannelBundle>> {

        override fun test(it: List<TvChannelBundle>) = it.isNotEmpty()
    }
}
