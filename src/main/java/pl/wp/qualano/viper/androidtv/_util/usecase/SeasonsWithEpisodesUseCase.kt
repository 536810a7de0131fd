/*
 * Turns a serial into its list of seasons, each carrying cards for its available episodes.
 * getSeasonsWithEpisodes queries the serial's seasons and then loads each season's episodes
 * through the VOD repository. It drops seasons that end up empty and sorts what remains. A
 * repository error, or a query stream that completes empty, fails the whole Single.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.EpisodeCard
import app.home.cards.SeasonWithEpisodeCards
import io.reactivex.Observable
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_episodes.GalverexEpisodeSpecification
import pl.wp.qualano.data.rdp.specification.base.galverex_season.GalverexSeasonSpecification
import app.galverex.model.GalverexSeason
import io.reactivex.Single

class SeasonsWithEpisodesUseCase(
    private val vodRepository: Repository<GalverexVod>,
    private val seasonRepository: Repository<GalverexSeason>,
    private val seasonSpecificationFactory: GalverexSeasonSpecification.Factory,
    private val episodeSpecification: GalverexEpisodeSpecification.Factory
) {

    fun getSeasonsWithEpisodes(vod: GalverexVod): Single<List<SeasonWithEpisodeCards>> {
        return vod.getSeasons()
    }

    // Seasons are sorted by their number
    private fun GalverexVod.getSeasons() = querySeasons(serialId)
        .flatMapObservable { seasons -> Observable.fromIterable(seasons) }
        .flatMapMaybe { season -> season.loadEpisodes(this@getSeasons) }
        .toSortedList { s1, s2 -> s1.number.compareTo(s2.number) }

    private fun querySeasons(serialId: Int): Single<List<GalverexSeason>> =
        seasonRepository.query(seasonSpecificationFactory.create(serialId)).firstOrError()

    // Only available episodes are kept; a season without any of them is skipped
    private fun GalverexSeason.loadEpisodes(vod: GalverexVod) =
        queryEpisodes(vod.serialId, id)
            .flattenAsObservable { episodes -> episodes }
            .filter { episode -> episode.isAvailable }
            .toList()
            .filter { it.isNotEmpty() }
            .map { episodes ->
                SeasonWithEpisodeCards(
                    title,
                    number,
                    episodes.sortedBy { it.number }.toEpisodeItems()
                )
            }

    private fun queryEpisodes(serialId: Int, seasonId: Int): Single<List<GalverexVod>> =
        vodRepository.query(episodeSpecification.create(serialId, seasonId)).firstOrError()

    private fun List<GalverexVod>.toEpisodeItems() = map { EpisodeCard(it) }
}
