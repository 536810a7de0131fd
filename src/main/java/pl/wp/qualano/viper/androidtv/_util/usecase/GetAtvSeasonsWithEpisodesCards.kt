/*
 * Builds a serial's season list by loading its seasons and then, for each season, loading its
 * episodes, keeping the available ones and wrapping them as episode cards. Seasons are handled
 * through flatMapMaybe, so results may arrive in any order. The final sort by season number fixes
 * the output order.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import ic.Single
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_episodes.GalverexEpisodeSpecification
import pl.wp.qualano.data.rdp.specification.base.galverex_season.GalverexSeasonSpecification
import vc.toObservable
import wh.EpisodeCard
import wh.SeasonWithEpisodes
import yh.GalverexSeason

class GetAtvSeasonsWithEpisodesCards(
    private val vodRepository: Repository<GalverexVod>,
    private val seasonRepository: Repository<GalverexSeason>,
    private val seasonSpecificationFactory: GalverexSeasonSpecification.Factory,
    private val episodeSpecification: GalverexEpisodeSpecification.Factory
) {
    /**
     * The sorted list is emitted only once every season has finished, and any failing season or
     * episode query makes the whole Single fail.
     */
    fun getSeasons(vod: GalverexVod): Single<List<SeasonWithEpisodes>> =
        querySeasons(vod.serialId)
            .flatMapObservable { it.toObservable() }
            .flatMapMaybe { createSeasonWithEpisodes(it, vod) }
            .toSortedList { lhs, rhs -> lhs.number.compareTo(rhs.number) }

    /**
     * Only the first list emitted by the season query is used.
     */
    private fun querySeasons(serialId: Int): Single<List<GalverexSeason>> = seasonRepository
        .query(seasonSpecificationFactory.create(serialId))
        .firstOrError()

    // Seasons without any matching episodes are skipped
    private fun createSeasonWithEpisodes(season: GalverexSeason, vod: GalverexVod) =
        queryEpisodes(vod.serialId, season.id)
            .flattenAsObservable { it }
            .filter { it.isAvailable }
            .toList()
            .filter { it.isNotEmpty() }
            .map {
                // Episode order follows the repository's list after unavailable episodes are
                // removed.
                SeasonWithEpisodes(
                    title = season.title,
                    number = season.number,
                    episodes = it.toEpisodeCardList()
                )
            }

    /**
     * As with seasons, only the first emitted episode list is taken.
     */
    private fun queryEpisodes(serialId: Int, seasonId: Int) = vodRepository
        .query(episodeSpecification.create(serialId, seasonId))
        .firstOrError()

    private fun List<GalverexVod>.toEpisodeCardList(): List<EpisodeCard> = map(::EpisodeCard)
}
