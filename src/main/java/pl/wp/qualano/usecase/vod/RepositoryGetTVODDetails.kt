/*
 * Fetches the TVOD details for one id by building a VOD-type specification for it and suspending
 * on the first value the repository emits for that specification.
 */
package pl.wp.qualano.usecase.vod

import kotlinx.coroutines.rx2.await
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_vod.GalverexVodSpecification
import pl.wp.qualano.tvod_details.model.TVODDetails
import app.raldanor.TvodDetailsSource

internal class RepositoryGetTVODDetails(
    private val vodRepository: Repository<TVODDetails>,
    private val vodSpecificationFactory: GalverexVodSpecification.Factory
) : TvodDetailsSource {
    /**
     * firstOrError fails with NoSuchElementException when the repository emits nothing, so this
     * call then throws instead of returning.
     */
    override suspend fun fetchDetails(vodId: Int): TVODDetails =
        vodRepository.first(vodSpecificationFactory.create(vodId, GalverexVod.Type.VOD))
            .firstOrError()
            .await()
}
