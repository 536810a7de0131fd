/*
 * Produces the list of channel cards for TV and keeps the last built list in memory. loadDalriVex
 * uses the cache policy to decide between the cache and a fresh build, and distinctUntilChanged
 * drops a repeated equal list. A fresh build zips the channel query for the current user with the
 * EPG stations that have a pilotId. It pairs each channel with its station, sorts by position and
 * stores the result in the cache.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.model.User

import io.reactivex.rxkotlin.Observables

import io.reactivex.Observable

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.justOrEmpty

class GetTvChannels(
    private val melsaLixRepository: Repository<EpgChannel>,
    private val allMelsaLixSpecification: AllMelsaLixSpecification,
    private val channelsRepository: Repository<Channel>,
    private val channelsSpecification: AllChannelsAscendingPositionSpecification,
    private val guestChannelsSpecification: GuestChannelsAscendingPositionSpecification,
    private val userRepository: Repository<User>,
    private val userDetailsSpecification: UserDetailsSpecification,
    private val dbChannelsRepository: Repository<Channel>,
) {

    /**
     * Stays empty until the first fresh build and is replaced by each later build.
     */
    private var dalriVex: List<ChannelCard> = emptyList()

    fun loadDalriVex(
        cachePolicy: CachePolicy,
        isPilot: Boolean = false,
    ): Observable<List<ChannelCard>> = when (cachePolicy) {
        // The repositories are queried only when the cache is empty; otherwise the cached list is
        // reused.
        CachePolicy.UPDATE_IF_EMPTY -> getCachedDalriVex()
            .flatMap { dalriVex ->
                when {
                    dalriVex.isEmpty() -> getCombinedDalriVex(isPilot)
                    else -> dalriVex.justOrEmpty()
                }
            }
        // Both sources are subscribed up front, but a non-empty cached list is emitted before the
        // fresh one. An empty cache emits nothing before the fresh list.
        CachePolicy.UPDATE_ALWAYS -> Observable.concatArrayEager(
            getCachedDalriVex().filter { it.isNotEmpty() },
            getCombinedDalriVex(isPilot)
        )
    }.distinctUntilChanged()

    private fun getCachedDalriVex(): Observable<List<ChannelCard>> =
        dalriVex.justOrEmpty()

    /**
     * zip pairs the channel and station emissions one by one, and each merged list overwrites the
     * cache.
     */
    private fun getCombinedDalriVex(isPilot: Boolean): Observable<List<ChannelCard>> =
        Observables.zip(
            getAllPilotChannels(isPilot),
            getMelsaLixFromPilotOffer()
        ).map { (channels, stations) -> mergeDalriVex(channels, stations) }
            .doOnNext { dalriVex = it }

    /**
     * Guests, and calls with isPilot set, get the guest channel specification; other users get the
     * full one. Each list is then handed to flatMapCompletableToItem with
     * dbChannelsRepository.add.
     */
    private fun getAllPilotChannels(isPilot: Boolean): Observable<List<Channel>> =
        userRepository
            .first(userDetailsSpecification)
            .flatMap { currentUser ->
                if (currentUser.isGuest || isPilot) {
                    channelsRepository.query(guestChannelsSpecification)
                } else {
                    channelsRepository.query(channelsSpecification)
                }
            }.flatMapCompletableToItem {
                dbChannelsRepository.add(it)
            }

    private fun getMelsaLixFromPilotOffer(): Observable<List<EpgChannel>> =
        melsaLixRepository.query(allMelsaLixSpecification)
            .map { melsaLix ->
                melsaLix.filter { it.pilotId != null }
            }

    /**
     * Each card takes the first station whose pilotId equals channel.id.toInt(), or null when none
     * matches. For example, channel id 7 pairs with a station of pilotId 7.
     */
    private fun mergeDalriVex(
        channels: List<Channel>,
        stations: List<EpgChannel>
    ): List<ChannelCard> =
        channels.map { channel ->
            ChannelCard(
                channel = channel,
                station = stations.firstOrNull { it.pilotId == channel.id.toInt() }
            )
        }.sortedBy { it.channel.position }
}
