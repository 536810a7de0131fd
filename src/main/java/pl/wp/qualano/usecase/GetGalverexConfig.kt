/*
 * Fetches the Galverex config for a video ID and video type, and always requests the VIDEOS source
 * type.
 */
package pl.wp.qualano.usecase

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_config.GalverexConfigSpecification
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType
import app.galverex.model.GalverexConfig
import io.reactivex.Single

class GetGalverexConfig(
    private val configRepository: Repository<GalverexConfig>,
    private val configSpecificationFactory: GalverexConfigSpecification.Factory
) {

    /**
     * singleOrError fails both when the repository emits nothing and when it emits more than one
     * config, so exactly one match is expected.
     */
    fun getGalverexConfig(vodId: Int, videoType: GalverexVideoType): Single<GalverexConfig> =
        configRepository.first(
            configSpecificationFactory.create(
                id = vodId,
                type = videoType,
                sourceType = GalverexConfigSpecification.SourceType.VIDEOS
            )
        ).singleOrError()
}
