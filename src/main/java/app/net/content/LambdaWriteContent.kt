package app.net.content

import io.ktor.utils.io.d_2
import lk.b0_2

/**
 * Represents a streaming body that is produced by the specified [body] lambda with optional [contentLength] and [status] code
 */
class LambdaWriteContent(
    private val body: suspend d_2.() -> Unit,
    override val contentType: lk.f_2?,
    val status: b0_2? = null,
    override val contentLength: Long? = null
) : OutgoingContent.WriteChannelContent() {

    /**
     * Runs body on every call with channel as receiver.
     */
    override suspend fun writeTo(channel: d_2) {
        body(channel)
    }
}
