/*
 * Maps a close-stream response to a status flag, where only the exact string "ok" counts as
 * success.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_close.mapper

import app.model.StreamClosingStatus
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_close.model.CloseStreamResultModel

class CloseStreamResultModelToStreamClosingStatusMapper :
        BaseMapper<CloseStreamResultModel, StreamClosingStatus>() {

    /**
     * A null status yields null; any other string, e.g. "error" or "OK", gives
     * StreamClosingStatus(false).
     */
    override fun mapOrReturnNull(from: CloseStreamResultModel): StreamClosingStatus? =
            from.status?.let { status -> StreamClosingStatus(status == "ok") }
}
