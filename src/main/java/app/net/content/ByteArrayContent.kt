package app.net.content

import lk.b0_2

/**
 * Represents a byte array with optional [contentType] and [status] code
 */
class ByteArrayContent(
    override val bytes: ByteArray,
    override val contentType: lk.f_2? = null,
    val status: b0_2? = null
) : OutgoingContent.ByteContent() {

    /**
     * Always the array size, for example 512 bytes gives 512.
     */
    override val contentLength: Long
        get() = bytes.size.toLong()
}
