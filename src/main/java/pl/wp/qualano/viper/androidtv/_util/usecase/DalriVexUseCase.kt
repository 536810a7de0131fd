/*
 * Attaches EPG programs to channel cards by querying the program repository for the cards'
 * channels over a window starting now. A single card gets its first program within ten minutes; a
 * list of cards becomes one card copy per program within twelve hours. Both paths share
 * queryProgramsByChannel, and each repository emission produces a new result.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.model.MelsaLixWithTimeFrame
import org.joda.time.DateTime
import util.handleError
import util.hoursToMillis
import util.minutesToMillis
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import xk.Observable
import xk.Single

class DalriVexUseCase(
        private val epgProgramsRepository: Repository<EpgProgram>,
        private val epgProgramsForMelsaLixSpecification: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory
) {
    /**
     * A card without a channel gives an empty list, which the filter stops, so no query runs.
     */
    fun loadChannelCard(card: ChannelCard): Observable<ChannelCard> = Single.just(listOfNotNull(card.channel))
            .filter { it.isNotEmpty() }
            .flatMapObservable { loadCardsForChannels(card, it) }

    private fun loadCardsForChannels(card: ChannelCard, channels: List<EpgChannel>): Observable<ChannelCard> =
            queryProgramsByChannel(channels, 10.minutesToMillis.toInt())
                    .map(::collectFirstPrograms)
                    .map { withCurrentProgram(card, it) }
                    .doOnError(::logError)

    /**
     * Takes the first program of each channel group in repository order; no group is empty, since
     * groupBy only creates keys for programs it sees.
     */
    private fun collectFirstPrograms(programsByChannel: Map<EpgChannel, List<EpgProgram>>): List<EpgProgram> =
            programsByChannel
                    .mapNotNull { it.value.firstOrNull() }

    /**
     * With no programs the card's epg becomes null.
     */
    private fun withCurrentProgram(card: ChannelCard, programs: List<EpgProgram>) =
            card.copy(epg = programs.firstOrNull())

    private fun logError(e: Throwable) {
        handleError(e)
    }

    fun loadProgramsForCards(cards: List<ChannelCard>): Observable<List<ChannelCard>> {
        val channels = cards.mapNotNull(ChannelCard::channel)

        return Single.just(channels)
                .filter { it.isNotEmpty() }
                .flatMapObservable { loadCardsWithFallback(cards, it) }
    }

    // On error the given cards are emitted unchanged.
    private fun loadCardsWithFallback(fallbackCards: List<ChannelCard>, channels: List<EpgChannel>): Observable<List<ChannelCard>> =
            queryProgramsByChannel(channels, 12.hoursToMillis.toInt())
                    .distinctUntilChanged()
                    .map { mapToCards(fallbackCards, it) }
                    .doOnError(::logError)
                    .onErrorReturn { fallbackCards }

    private fun mapToCards(cards: List<ChannelCard>, programsByChannel: Map<EpgChannel, List<EpgProgram>>): List<ChannelCard> =
            attachPrograms(programsByChannel.values.flatten(), cards)

    /**
     * Makes one copy of the first card whose channel id equals each program's stationId: cards A
     * (channel 1) and B (channel 2) with programs p1 and p2 on channel 1 give [A+p1, A+p2], and B
     * is dropped.
     */
    private fun attachPrograms(programs: List<EpgProgram>, cards: List<ChannelCard>): List<ChannelCard> {
        return programs.mapNotNull { program ->
            cards.find { card -> card.channel?.id == program.stationId }
                    ?.copy(
                            epg = program,
                            shouldOpenProgramTv = true
                    )
        }
    }

    private fun queryProgramsByChannel(channels: List<EpgChannel>, millisForward: Int): Observable<Map<EpgChannel, List<EpgProgram>>> {
        val timeFrame = MelsaLixWithTimeFrame(
                channels = channels,
                startTime = DateTime.now(),
                endTime = DateTime.now().plusMillis(millisForward)
        )

        val specification = epgProgramsForMelsaLixSpecification.create(timeFrame)

        return epgProgramsRepository.query(specification)
                .map { groupProgramsByChannel(channels, it) }
    }

    /**
     * A program whose stationId matches none of the channels makes !! throw; loadCardsWithFallback
     * turns this into the fallback cards, while loadChannelCard passes it on as an error.
     */
    private fun groupProgramsByChannel(channels: List<EpgChannel>, programs: List<EpgProgram>) = programs
            .groupBy { it.stationId }
            .mapKeys { (stationId, _) -> channels.find { channel -> channel.id == stationId }!! }
}
