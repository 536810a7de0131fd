/*
 * Implements the program guide data operations as queries on several repositories, each driven by
 * a specification. Ownership is a flag on stored records. Saving providers sets the flag to true,
 * and each refresh method reads the owned records, copies them with the flag cleared and writes
 * them back. getOwnedMelsaLix merges an immediate owned-channel query with a second one that
 * starts only after the full providers query completes. mergeDelayError holds back an error from
 * either query until both have ended. checkOnlyWpPilotProvider uses only the first owned-provider
 * list: [WP Pilot] gives false, while [WP Pilot, another provider] or an empty list gives true.
 */
package app.epg

import app.ui2.BaseInteractor
import app.model.MelsaLixWithTimeFrame
import app.model.EpgTvProvider
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_channel.AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllEpgTvProvidersSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllOwnedEpgTvProvidersSpecification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class MelsaLixSourceImpl(
    private val localMelsaLixRepository: Repository<EpgChannel>,
    private val epgTvProviderRepository: Repository<EpgTvProvider>,
    private val epgProgramsRepository: Repository<EpgProgram>,
    private val localChannelsRepository: Repository<Channel>,
    private val allEpgTvProviderSpecification: AllEpgTvProvidersSpecification,
    private val channelForIdLocalSpecification: ChannelForIdSpecification.Factory,
    private val allOwnedMelsaLixSpecification: AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersSpecification,
    private val epgProgramsForMelsaLixSpecification: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory,
    private val localEpgTvProvidersRepository: Repository<EpgTvProvider>,
    private val allOwnedEpgTvProvidersSpecification: AllOwnedEpgTvProvidersSpecification
) : BaseInteractor(), MelsaLixSource {

    /**
     * Empty lists are filtered out, so neither branch of getOwnedMelsaLix emits an empty channel
     * list.
     */
    private fun queryOwnedMelsaLix() =
        localMelsaLixRepository.query(allOwnedMelsaLixSpecification)
            .filter { it.isNotEmpty() }

    /**
     * Only the completion or error of the providers query matters here, and the lists it emits are
     * discarded.
     */
    private fun queryEpgTvProvidersCompletable() =
        epgTvProviderRepository.query(allEpgTvProviderSpecification).ignoreElements()

    /**
     * toList gathers every owned provider from all emissions and emits only once the query
     * completes, so the single add call happens at that point. If nothing is owned, add receives
     * an empty list.
     */
    override fun refreshOwnedTvProviders() =
        localEpgTvProvidersRepository.query(allOwnedEpgTvProvidersSpecification)
            .filter { it.isNotEmpty() }
            .flatMapIterable { it }
            .map { it.copy(isOwned = false) }
            .toList()
            .flatMapCompletable { tvProviders -> localEpgTvProvidersRepository.add(tvProviders) }

    override fun getChannelById(id: Int) =
        localChannelsRepository.first(channelForIdLocalSpecification.create(id.toString()))

    override fun getAllEpgTvProviders() =
        epgTvProviderRepository.query(allEpgTvProviderSpecification)

    /**
     * Each provider is copied with isOwned set to true before it is stored, which leaves the
     * passed list unchanged.
     */
    override fun saveEpgTvProviders(providers: List<EpgTvProvider>) =
        epgTvProviderRepository.add(providers.map { it.copy(isOwned = true) })

    /**
     * Performs the same reset as refreshOwnedTvProviders, but for channels: owned channels are
     * copied with isOwned set to false and re-added in one batch after the query completes.
     */
    override fun refreshOwnedMelsaLix(): Completable =
        localMelsaLixRepository.query(allOwnedMelsaLixSpecification)
            .filter { it.isNotEmpty() }
            .flatMapIterable { it }
            .map { it.copy(isOwned = false) }
            .toList()
            .flatMapCompletable { localMelsaLixRepository.add(it) }

    // Emits the owned channels now and again once the providers query has completed
    override fun getOwnedMelsaLix(): Observable<List<EpgChannel>> =
        Observable.mergeDelayError(
            queryOwnedMelsaLix(),
            queryEpgTvProvidersCompletable().toSingleDefault(Unit).flatMapObservable { queryOwnedMelsaLix() }
        )

    /**
     * The factory turns the channel and time frame carried in the argument into a single query
     * specification.
     */
    override fun getEpgPrograms(melsaLixWithTimeFrame: MelsaLixWithTimeFrame): Observable<List<EpgProgram>> =
        epgProgramsRepository.query(
            epgProgramsForMelsaLixSpecification.create(melsaLixWithTimeFrame)
        )

    // False only when "WP Pilot" is the single owned provider
    override fun checkOnlyWpPilotProvider(): Single<Boolean> =
        localEpgTvProvidersRepository.query(allOwnedEpgTvProvidersSpecification)
            .map { !it.any { provider -> provider.name == "WP Pilot" } || it.size != 1 }
            .firstOrError()

}
