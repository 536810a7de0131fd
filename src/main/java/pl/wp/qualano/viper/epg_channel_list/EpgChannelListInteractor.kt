/*
 * Supplies EPG data for a channel-list screen by running injected repositories with specification
 * objects and returning the results as reactive streams. Channel lists come from the local
 * owned-channel query, which is read again once the provider query completes. Programs and single
 * channels are looked up through specifications built by factories. Providers become owned when
 * they are copied with owned = true and added. The clear methods undo ownership by writing owned
 * entities back with owned = false.
 */
package pl.wp.qualano.viper.epg_channel_list

import app.ui2.BaseInteractor
import common.Unit
import epg.MelsaLixWithTimeFrame
import epg.EpgTvProvider
import reactive.Completable
import reactive.Observable
import reactive.Single
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_channel.AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllEpgTvProvidersSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllOwnedEpgTvProvidersSpecification

/**
 * There are two provider repositories: epgTvProviderRepository serves the full list and adds,
 * while localEpgTvProvidersRepository serves owned-provider queries and clears.
 */
class EpgChannelListInteractor(
    private val localMelsaLixRepository: Repository<EpgChannel>,
    private val epgTvProviderRepository: Repository<EpgTvProvider>,
    private val epgProgramsRepository: Repository<EpgProgram>,
    private val localChannelsRepository: Repository<Channel>,
    private val allEpgTvProviderSpecification: AllEpgTvProvidersSpecification,
    private val channelForIdLocalSpecification: ChannelForIdSpecification.Factory,
    private val allOwnedMelsaLixSpecification: AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersSpecification,
    private val epgProgramsForMelsaLixSpecification: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory,
    private val localEpgTvProvidersRepository: Repository<EpgTvProvider>,
    private val allOwnedEpgTvProvidersSpecification: AllOwnedEpgTvProvidersSpecification,
) : BaseInteractor(), EpgChannelListInteractorContract {

    override fun getProviders(): Observable<List<EpgTvProvider>> =
        epgTvProviderRepository.query(allEpgTvProviderSpecification)

    /**
     * Merges an immediate owned-channel query with a second query that is subscribed only after
     * the provider stream completes. mergeDelayError holds back an error from either source until
     * both sources finish.
     */
    override fun getChannels(): Observable<List<EpgChannel>> =
        Observable.mergeDelayError(
            getOwnedChannels(),
            getProvidersCompletable().toSingleDefault(Unit).flatMapObservable { getOwnedChannels() }
        )

    override fun getEpgProgramsForChannels(melsaLixWithTimeFrame: MelsaLixWithTimeFrame): Observable<List<EpgProgram>> =
        epgProgramsRepository.query(epgProgramsForMelsaLixSpecification.create(melsaLixWithTimeFrame))

    /**
     * The numeric id is turned into a string before the specification is built.
     */
    override fun getChannel(channelId: Int): Observable<Channel> =
        localChannelsRepository.first(channelForIdLocalSpecification.create(channelId.toString()))

    /**
     * Each provider is copied with owned = true before the add, so only the copies carry the flag.
     */
    override fun addProviders(providers: List<EpgTvProvider>): Completable =
        epgTvProviderRepository.add(providers.map { it.copy(owned = true) })

    /**
     * Non-empty emissions are flattened, marked not owned, and gathered by toList until the query
     * completes, then written in one add. If every emission was empty, add receives an empty list.
     */
    override fun clearOwnedProviders(): Completable =
        localEpgTvProvidersRepository.query(allOwnedEpgTvProvidersSpecification)
            .filter { it.isNotEmpty() }
            .flatMapIterable { it }
            .map { it.copy(owned = false) }
            .toList()
            .flatMapCompletable { localEpgTvProvidersRepository.add(it) }

    /**
     * Uses the same steps as clearOwnedProviders, applied to owned channels.
     */
    override fun clearOwnedChannels(): Completable =
        localMelsaLixRepository.query(allOwnedMelsaLixSpecification)
            .filter { it.isNotEmpty() }
            .flatMapIterable { it }
            .map { it.copy(owned = false) }
            .toList()
            .flatMapCompletable { localMelsaLixRepository.add(it) }

    // No reset is needed only when "WP Pilot" is the single owned provider.
    override fun shouldResetProviderIfNotCorrectIsSelected(): Single<Boolean> =
        localEpgTvProvidersRepository.query(allOwnedEpgTvProvidersSpecification)
            .map { providers -> !(providers.any { it.name == "WP Pilot" } && providers.size == 1) }
            .firstOrError()

    /**
     * Drops the provider lists, so getChannels sees only completion or an error.
     */
    private fun getProvidersCompletable() =
        epgTvProviderRepository
            .query(allEpgTvProviderSpecification)
            .ignoreElements()

    /**
     * Empty lists are filtered out, so having no owned channels produces no emission from this
     * source.
     */
    private fun getOwnedChannels() =
        localMelsaLixRepository.query(allOwnedMelsaLixSpecification)
            .filter { it.isNotEmpty() }
}
