/*
 * Looks up the detail record for one season of a serial and reduces it to that season's package
 * ids, returned as a Single.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import ic.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_season_detail.GalverexSeasonDetailSpecification
import yh.SeasonDetail

class GetAtvSeasonPackageIds(
    private val repository: Repository<SeasonDetail>,
    private val specificationFactory: GalverexSeasonDetailSpecification.Factory
) {
    /**
     * Only the first emission is used, and the Single fails if the repository emits nothing.
     */
    fun loadSeasonPackageIds(serialId: Int, seasonId: Int): Single<List<Int>> =
        repository.first(specificationFactory.create(serialId, seasonId))
            .firstOrError()
            .map { it.packageIds }
}
