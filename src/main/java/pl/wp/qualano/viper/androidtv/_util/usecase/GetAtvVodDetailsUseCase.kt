/*
 * Looks up one VOD's details in the repository by id and type and exposes the result as a Single.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_vod.GalverexVodSpecification
import io.reactivex.Single

class GetAtvVodDetailsUseCase(
    private val vodRepository: Repository<GalverexVod>,
    private val vodSpecificationFactory: GalverexVodSpecification.Factory
) {

    fun getVodDetails(vodId: Int, type: GalverexVod.Type): Single<GalverexVod> {
        // firstOrError takes the first emission and fails with NoSuchElementException if the
        // stream completes without one.
        return vodRepository.first(vodSpecificationFactory.create(vodId, type)).firstOrError()
    }
}
