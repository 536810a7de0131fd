/*
 * Loads EPG programs for channel cards over a time window that starts now, and puts them onto
 * copies of the cards. Both public methods pass their cards' stations to getProgramsForNext. That
 * method queries the repository with a specification built from the channels and the window,
 * groups the programs by station id and re-keys each group to its channel object. Errors are sent
 * to ErrorHandler. loadUpcomingPrograms then emits the unchanged cards.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import io.reactivex.Observable
import io.reactivex.Single
import app.model.MelsaLixWithTimeFrame
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import app.core.hoursToMillis
import app.core.minutesToMillis
import pl.wp.qualano.util.ErrorHandler

class LoadEpgUseCase(
    private val epgProgramsRepository: Repository<EpgProgram>,
    private val epgProgramsForMelsaLixSpecification: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory
) {

    /**
     * The window is 10 minutes ahead, and the first program of each channel group is taken as the
     * current one.
     */
    fun loadCurrentProgram(card: ChannelCard) = Single.just(listOfNotNull(card.station))
        .filter { it.isNotEmpty() }
        .flatMapObservable {
            getProgramsForNext(it, 10.minutesToMillis().toInt())
                .map { it.entries.mapNotNull { it.value.firstOrNull() } }
                .map {
                    // Only the first channel's program is used; card.station yields at most one
                    // channel, so a card with no channel emits nothing.
                    card.copy(epg = it.firstOrNull())
                }
                .doOnError { ErrorHandler.report(it) }
        }

    fun loadUpcomingPrograms(cards: List<ChannelCard>): Observable<List<ChannelCard>> {
        val epgChannelList = cards.mapNotNull { it.station }

        return Single.just(epgChannelList)
            .filter { it.isNotEmpty() }
            .flatMapObservable {
                // The window is 12 hours. distinctUntilChanged drops a repository emission whose
                // map equals the previous one.
                getProgramsForNext(it, 12.hoursToMillis().toInt())
                    .distinctUntilChanged()
                    .map {
                        attachPrograms(it.values.flatten(), cards)
                    }
                    .doOnError { ErrorHandler.report(it) }
                    .onErrorReturn { cards }
            }
    }

    /**
     * Yields one card copy per program, not per card: a station with three programs gives three
     * copies of its card, in program order. Programs with no matching card are dropped.
     */
    private fun attachPrograms(
        epgProgramList: List<EpgProgram>,
        cards: List<ChannelCard>
    ): List<ChannelCard> =
        epgProgramList.mapNotNull { epgProgram ->
            cards
                .firstOrNull { it.station?.id == epgProgram.stationId }
                ?.copy(epg = epgProgram, shouldOpenProgramTv = true)
        }

    private fun getProgramsForNext(
        channels: List<EpgChannel>,
        millisForward: Int
    ): Observable<Map<EpgChannel, List<EpgProgram>>> {
        val timeFrame = MelsaLixWithTimeFrame(channels, DateTime.now(), DateTime.now().plusMillis(millisForward))

        // Groups the programs by channel id and keys each group by its requested channel
        return epgProgramsRepository
            .query(epgProgramsForMelsaLixSpecification.create(timeFrame))
            .map { it.groupBy { it.stationId } }
            .map {
                // A station id with no matching requested channel makes !! throw inside map, which
                // reaches subscribers as a stream error.
                it.mapKeys { entry ->
                    channels.firstOrNull { epgChannel ->
                        epgChannel.id == entry.key
                    }!!
                }
            }
    }
}
