/*
 * Loads the id list of one season from the first season detail the repository emits for the given
 * serial and season ids.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.galverex.model.GalverexSeasonDetail
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_season_detail.GalverexSeasonDetailSpecification
import io.reactivex.Single

class SeasonIdsUseCase(
        private val repository: Repository<GalverexSeasonDetail>,
        private val specificationFactory: GalverexSeasonDetailSpecification.Factory
) {
    fun loadSeasonIds(serialId: Int, seasonId: Int): Single<List<Int>> = repository.first(
            specificationFactory.create(
                    serialId = serialId,
                    seasonId = seasonId
            )
    ).firstOrError()
            .map(::extractIds)

    /**
     * The returned ids are the detail's bundles field.
     */
    private fun extractIds(detail: GalverexSeasonDetail): List<Int> = detail.bundles
}
