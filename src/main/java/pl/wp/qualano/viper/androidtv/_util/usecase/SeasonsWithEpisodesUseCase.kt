package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.EpisodeCard
import app.home.cards.SeasonWithEpisodeCards
import kl.c_2
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_episodes.GalverexEpisodeSpecification
import pl.wp.qualano.data.rdp.specification.base.galverex_season.GalverexSeasonSpecification
import season.RedgeSeason
import xk.x_2

/**
 * Builds the seasons screen of a serial: one entry per season that has at least one available
 * episode.
 */
class SeasonsWithEpisodesUseCase(
    private val vodRepository: Repository<GalverexVod>,
    private val seasonRepository: Repository<RedgeSeason>,
    private val seasonSpecificationFactory: GalverexSeasonSpecification.Factory,
    private val episodeSpecification: GalverexEpisodeSpecification.Factory
) {

    /**
     * Emits one list sorted by season number; seasons with no available episodes are left out of
     * it.
     */
    fun getSeasonsWithEpisodes(vod: GalverexVod): x_2<List<SeasonWithEpisodeCards>> {
        return vod.getSeasons()
    }

    // Seasons are sorted by their number
    private fun GalverexVod.getSeasons() = querySeasons(serialId)
        .w { seasons -> c_2.b(seasons) }
        .flatMapMaybe { season -> season.loadEpisodes(this@getSeasons) }
        .toSortedList { s1, s2 -> s1.number.compareTo(s2.number) }

    /**
     * Only the first result of the repository query is taken; if the query completes without
     * emitting, the result fails with an error.
     */
    private fun querySeasons(serialId: Int): x_2<List<RedgeSeason>> =
        seasonRepository.query(seasonSpecificationFactory.create(serialId)).firstOrError()

    // Only available episodes are kept; a season without any of them is skipped
    private fun RedgeSeason.loadEpisodes(vod: GalverexVod) =
        queryEpisodes(vod.serialId, id)
            .x { episodes -> episodes }
            .filter { episode -> episode.isAvailable }
            .toList()
            .s { it.isNotEmpty() }
            .u { episodes ->
                SeasonWithEpisodeCards(
                    title,
                    number,
                    episodes.sortedBy { it.number }.toEpisodeItems()
                )
            }

    /**
     * Episodes are looked up by serial and season together, so both ids must belong to the same
     * serial.
     */
    private fun queryEpisodes(serialId: Int, seasonId: Int): x_2<List<GalverexVod>> =
        vodRepository.query(episodeSpecification.create(serialId, seasonId)).firstOrError()

    /**
     * Each episode becomes one card, keeping the order of the list it is given.
     */
    private fun List<GalverexVod>.toEpisodeItems() = map { EpisodeCard(it) }
}
