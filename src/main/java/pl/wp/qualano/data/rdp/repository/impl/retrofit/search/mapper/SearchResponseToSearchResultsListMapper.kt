/*
 * Turns a search response into one flat list of EPG items. Channel hits become ChannelEpg items
 * holding their listed programs, while program hits become ProgramEpg items that pair a channel
 * built from the program's own fields with the program. Each item travels with its response
 * position until the two lists are joined, sorted by position and stripped of positions. Program
 * start and end strings are parsed with Joda DateTime, which throws on text it cannot parse.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.search.mapper

import app.epg3.EpgItem
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.search.SearchResponse

class SearchResponseToSearchResultsListMapper :
    BaseMapper<SearchResponse, List<EpgItem>>() {

    private fun mapToChannelSearchResult(
        responses: List<SearchResponse.EpgChannelResponse>
    ): List<Pair<EpgItem, Int>> = responses.map(::mapToEpgChannel)

    private fun mapToEpgChannel(
        response: SearchResponse.EpgChannelResponse
    ): Pair<EpgItem, Int> {
        val channel = response.channel.run {
            EpgChannel(
                id = id,
                pilotId = pilotId,
                title = name,
                "",
                "",
                icon = logo
            )
        }

        val epgLocation = response.entries.map(::mapToEpgProgram)
        return EpgItem.ChannelEpg(channel, epgLocation) to response.position
    }

    private fun mapToEpgProgram(program: SearchResponse.Program): EpgProgram {
        return EpgProgram(
            0,
            entryId = program.id,
            stationId = program.channelId,
            title = program.title,
            genre = program.genre,
            startTimeInMillis = DateTime.parse(program.start).millis,
            endTimeInMillis = DateTime.parse(program.end).millis,
            imgUrl = program.photo,
            "",
            emptyList(),
            "",
            ""
        )
    }

    private fun mapToProgramSearchResult(
        responses: List<SearchResponse.EpgProgramResponse>
    ): List<Pair<EpgItem, Int>> = responses.map { response ->
        val program = response.entry

        EpgItem.ProgramEpg(
            mapToEpgChannel(program),
            mapToEpgProgram(program)
        ) to response.position
    }

    /**
     * sortedBy is stable, so items with equal positions keep channels ahead of programs; e.g. a
     * channel at position 2 and a program at 1 come out program first.
     */
    override fun mapOrReturnNull(from: SearchResponse): List<EpgItem>? =
        from.data.run {
            (mapToChannelSearchResult(channels) + mapToProgramSearchResult(entries))
                .sortedBy { (_, position) -> position }
                .map { (epgItem, _) -> epgItem }
        }

    /**
     * Overload picked by argument type: fills the channel of a program hit from the program's
     * channelId, pilotId and channelLogo.
     */
    private fun mapToEpgChannel(program: SearchResponse.Program): EpgChannel =
        EpgChannel(
            id = program.channelId,
            pilotId = program.pilotId,
            title = program.title,
            "",
            "",
            icon = program.channelLogo
        )
}
