/*
 * Turns the decoded already-watched error model into the domain error, or gives null when any of
 * its four fields is missing.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.mapper

import entity.StreamIsAlreadyWatchedError
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model.meta_data.error.StreamIsAlreadyWatchedErrorModel

class StreamIsAlreadyWatchedErrorModelToStreamIsAlreadyWatchedErrorMapper :
    BaseMapper<StreamIsAlreadyWatchedErrorModel, StreamIsAlreadyWatchedError>() {
    override fun mapOrReturnNull(from: StreamIsAlreadyWatchedErrorModel): StreamIsAlreadyWatchedError? {
        // Each elvis return leaves the whole method, so a single null field, such as a missing
        // userIp, yields null rather than a partly filled error.
        return StreamIsAlreadyWatchedError(
            from.channelId ?: return null,
            from.streamToken ?: return null,
            from.deviceName ?: return null,
            from.userIp ?: return null
        )
    }
}
