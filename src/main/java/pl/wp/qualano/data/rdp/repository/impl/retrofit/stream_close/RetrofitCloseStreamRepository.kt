/*
 * Retrofit repository for the close-stream call, turning each parsed CloseStreamResultModel into a
 * one-element list of StreamClosingStatus.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_close

import app.model.StreamClosingStatus
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_close.mapper.CloseStreamResultModelToStreamClosingStatusMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_close.model.CloseStreamResultModel

class RetrofitCloseStreamRepository(retrofitFactory: BaseRetrofitFactory) :
        BaseRetrofitRepository<StreamClosingStatus, CloseStreamResultModel>(retrofitFactory) {

    private var modelToEntityMapper = CloseStreamResultModelToStreamClosingStatusMapper()

    /**
     * The list holds exactly one status whenever mapOrThrow returns; unlike the search repository,
     * a missing result is not turned into an empty list here.
     */
    override fun map(model: CloseStreamResultModel): List<StreamClosingStatus> =
            listOf(modelToEntityMapper.mapOrThrow(model))
}
