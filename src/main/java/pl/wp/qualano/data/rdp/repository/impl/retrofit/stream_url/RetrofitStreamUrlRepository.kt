/*
 * Retrofit repository for stream URL requests. Each parsed StreamResultModel becomes a single
 * PlayableStream.TvStream through a mapper given the injected LoggerHub.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url

import app.logging2.LoggerHub
import app.model.PlayableStream
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.mapper.StreamResultModelToStreamMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model.StreamResultModel

class RetrofitStreamUrlRepository(private val retrofitFactory: BaseRetrofitFactory, log: LoggerHub) :
    BaseRetrofitRepository<PlayableStream.TvStream, StreamResultModel>(retrofitFactory) {

    private var modelToEntityMapper = StreamResultModelToStreamMapper(log)

    /**
     * Always one element: the mapper's result is wrapped as is rather than filtered, so a rejected
     * response, e.g. one without a stream provider, is handled inside mapOrThrow.
     */
    override fun map(model: StreamResultModel): List<PlayableStream.TvStream> =
        listOf(modelToEntityMapper.mapOrThrow(model))
}
