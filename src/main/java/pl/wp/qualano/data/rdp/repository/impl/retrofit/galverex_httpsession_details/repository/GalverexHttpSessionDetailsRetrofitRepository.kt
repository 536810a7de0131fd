/*
 * Retrofit-backed repository that turns each session-details model into one SessionInfo and hands
 * the conversion to an injected mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.repository

import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.model.GalverexHttpSessionDetailsModel
import session.SessionInfo

class GalverexHttpSessionDetailsRetrofitRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val galverexHttpSessionDetailsModelToGalverexHttpSession: BaseMapper<GalverexHttpSessionDetailsModel, SessionInfo>
) : BaseRetrofitRepository<SessionInfo, GalverexHttpSessionDetailsModel>(retrofitFactory) {

    /**
     * Each call returns a list with exactly one element, because the list's type holds only
     * non-null SessionInfo, so this map never gives an empty list.
     */
    override fun map(model: GalverexHttpSessionDetailsModel): List<SessionInfo> =
            listOf(galverexHttpSessionDetailsModelToGalverexHttpSession.mapOrThrow(model))
}
