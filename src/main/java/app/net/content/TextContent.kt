package app.net.content

import lk.b0_2

/**
 * Represents a string with the given [contentType] and optional [status] code
 */
class TextContent(
    private val text: String,
    override val contentType: lk.f_2,
    val status: b0_2? = null
) : OutgoingContent.ByteContent() {

    /**
     * Encoded once at construction, in UTF-8 unless lk.h_2.a returns a charset.
     */
    override val bytes: ByteArray = uk.f_2.c(text, lk.h_2.a(contentType) ?: Charsets.UTF_8)

    override val contentLength: Long
        get() = bytes.size.toLong()

    /**
     * Only the first 30 characters of text appear.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
