package pl.wp.qualano.viper.androidtv._util.usecase

import ic.Observable
import ic.Single
import kh.EpgTimeFrame
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.util.ErrorUtils
import pl.wp.qualano.util.TimeUtils

class LoadEpgUseCase(
    private val epgProgramsRepository: Repository<EpgProgram>,
    private val epgProgramsForMelsaLixSpecification: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory
) {

    /**
     * Emits an updated card for each repository emission rather than completing after one.
     */
    fun loadCurrentProgram(card: ChannelCard) = Single.just(listOfNotNull(card.epgChannel))
        .filter { it.isNotEmpty() }
        .flatMapObservable {
            getProgramsForNext(it, TimeUtils.minutesToMillis(10).toInt())
                .map { it.entries.mapNotNull { it.value.firstOrNull() } }
                .map {
                    // Only the first channel's program is used; card.epgChannel yields at most one
                    // channel, so a card with no channel emits nothing.
                    card.copy(epgProgram = it.firstOrNull())
                }
                .doOnError { ErrorUtils.report(it) }
        }

    fun loadUpcomingPrograms(cards: List<ChannelCard>): Observable<List<ChannelCard>> {
        val epgChannelList = cards.mapNotNull { it.epgChannel }

        return Single.just(epgChannelList)
            .filter { it.isNotEmpty() }
            .flatMapObservable {
                getProgramsForNext(it, TimeUtils.hoursToMillis(12).toInt())
                    .distinctUntilChanged()
                    .map {
                        // Produces one card copy per program, so a channel with three upcoming
                        // programs yields three cards, and cards without programs are dropped.
                        attachPrograms(it.values.flatten(), cards)
                    }
                    .doOnError { ErrorUtils.report(it) }
                    .onErrorReturn { cards }
            }
    }

    private fun attachPrograms(
        epgProgramList: List<EpgProgram>,
        cards: List<ChannelCard>
    ): List<ChannelCard> =
        epgProgramList.mapNotNull { epgProgram ->
            cards
                .firstOrNull { it.epgChannel?.id == epgProgram.channelId }
                ?.copy(epgProgram = epgProgram, usingUpcoming = true)
        }

    private fun getProgramsForNext(
        channels: List<EpgChannel>,
        millisForward: Int
    ): Observable<Map<EpgChannel, List<EpgProgram>>> {
        // The window starts now, so a 10-minute window gives roughly the program airing now or
        // about to start on each channel.
        val timeFrame = EpgTimeFrame(channels, DateTime.now(), DateTime.now().plusMillis(millisForward))

        // Groups the programs by channel id and keys each group by its requested channel
        return epgProgramsRepository
            .query(epgProgramsForMelsaLixSpecification.create(timeFrame))
            .map { it.groupBy { it.channelId } }
            .map {
                // Throws when the repository returns a channel id that matches none of the
                // requested channels, so the query is expected to return only programs for those
                // channels.
                it.mapKeys { entry ->
                    channels.firstOrNull { epgChannel ->
                        epgChannel.id == entry.key
                    }!!
                }
            }
    }
}
