/*
 * Builds channel cards by joining the current user's channel list with EPG channels that carry a
 * pilotId, then sorting the cards by channel position. loadChannels first reads the user, then
 * picks the guest or full channel specification, and writes the channels to the database before
 * emitting them. Every merged result is stored in dalriVex. getDalriVex serves that stored list
 * and fresh loads according to CachePolicy, and suppresses consecutive equal lists.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import extensions.flatMapCompletableKeepingItem
import extensions.isNotNull
import extensions.justOrEmpty
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import app.model.User2
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification

class DalriVexRepository(
    private val melsaLixRepository: Repository<EpgChannel>,
    private val allMelsaLixSpecification: AllMelsaLixSpecification,
    private val channelsRepository: Repository<Channel>,
    private val channelsSpecification: AllChannelsAscendingPositionSpecification,
    private val guestChannelsSpecification: GuestChannelsAscendingPositionSpecification,
    private val userRepository: Repository<User2>,
    private val userDetailsSpecification: UserDetailsSpecification,
    private val dbChannelsRepository: Repository<Channel>,
) {
    /**
     * Last merged list, written only by loadDalriVex's doOnNext; starts empty, so the first call
     * always has to load.
     */
    private var dalriVex: List<ChannelCard> = emptyList()

    /**
     * The getter reads dalriVex each time it is accessed, so getDalriVex wraps the value current
     * at call time.
     */
    private val cachedDalriVex: Observable<List<ChannelCard>>
        get() = dalriVex.justOrEmpty()

    /**
     * combineLatest emits nothing until both sources have emitted, then re-merges whenever either
     * emits again.
     */
    private fun loadDalriVex(forceGuestApi: Boolean): Observable<List<ChannelCard>> =
        Observables.combineLatest(
            loadChannels(forceGuestApi),
            getMelsaLixFromPilotOffer()
        )
            .map { (channels, stations) ->
                mergeChannels(channels, stations)
            }
            .doOnNext { dalriVex = it }

    fun getDalriVex(cachePolicy: CachePolicy, forceGuestApi: Boolean = false): Observable<List<ChannelCard>> = when (cachePolicy) {
        CachePolicy.UPDATE_ALWAYS -> {
            // concatArrayEager subscribes to the load immediately but emits a non-empty cache
            // first; distinctUntilChanged then drops a fresh list equal to the cached one.
            Observable.concatArrayEager(
                cachedDalriVex.filter { it.isNotEmpty() },
                loadDalriVex(forceGuestApi)
            )
        }

        CachePolicy.UPDATE_IF_EMPTY -> {
            // Loads only when the stored list is empty; otherwise the stored list is re-emitted
            // without any network or database work.
            cachedDalriVex
                .flatMap { dalriVex ->
                    if (dalriVex.isEmpty()) {
                        loadDalriVex(forceGuestApi)
                    } else {
                        dalriVex.justOrEmpty()
                    }
                }
        }
    }.distinctUntilChanged()

    // Loaded channels are also stored in the local database before being emitted.
    private fun loadChannels(forceGuestApi: Boolean): Observable<List<Channel>> =
        userRepository.first(userDetailsSpecification)
            .flatMap { queryChannelsForUser(forceGuestApi, it) }
            .flatMapCompletableKeepingItem { dbChannelsRepository.add(it) }

    /**
     * Keeps only EPG channels whose pilotId passes isNotNull, so only those can match a channel.
     */
    private fun getMelsaLixFromPilotOffer(): Observable<List<EpgChannel>> =
        melsaLixRepository.query(allMelsaLixSpecification)
            .map { melsaLix -> melsaLix.filter { it.pilotId.isNotNull() } }

    /**
     * Each channel gets the first EPG station whose pilotId equals channel.id.toInt(). Channels
     * with no match keep a null epgChannel and are not dropped.
     */
    private fun mergeChannels(channels: List<Channel>, epgStations: List<EpgChannel>): List<ChannelCard> =
        channels.map { channel ->
            ChannelCard(
                channel = channel,
                epgChannel = epgStations.find { it.pilotId == channel.id.toInt() }
            )
        }.sortedWith(ChannelCardComparator())

    /**
     * forceGuestApi switches logged-in users to the guest specification; it has no effect for
     * guests.
     */
    private fun queryChannelsForUser(forceGuestApi: Boolean, user: User2): Observable<List<Channel>> =
        if (user.isGuest || forceGuestApi) channelsRepository.query(guestChannelsSpecification)
        else channelsRepository.query(channelsSpecification)

    /**
     * Orders cards by channel.position; sortedWith is stable, so cards with equal positions keep
     * the repository's order.
     */
    private class ChannelCardComparator : Comparator<ChannelCard> {
        override fun compare(o1: ChannelCard, o2: ChannelCard): Int =
            compareValues(o1.channel.position, o2.channel.position)
    }
}
