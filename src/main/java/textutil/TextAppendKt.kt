/*
 * Provides StringBuilder helpers that append all given strings only when a check passes, with the
 * null and blank variants built on the lambda-based appendIf. Each helper returns the same
 * builder, so calls can be chained. A ByteBuffer helper decodes the buffer's remaining bytes as
 * UTF-8.
 */
package textutil

import java.nio.ByteBuffer

internal fun StringBuilder.appendIf(condition: () -> Boolean, vararg toAppend: String): StringBuilder {
    if (condition.invoke()) {
        for (append in toAppend) {
            append(append)
        }
    }
    return this
}

internal fun StringBuilder.appendIfNotBlank(valueToCheck: String, vararg toAppend: String) =
    appendIf({ valueToCheck.isNotBlankString() }, *toAppend)

internal fun String.isNotBlankString() = !isBlank()

internal fun StringBuilder.appendIfNotNull(valueToCheck: Any?, vararg toAppend: String) =
    appendIf({ valueToCheck.isNotNull() }, *toAppend)

internal fun Any?.isNotNull() = this != null

internal fun ByteBuffer.toStringFromBuffer(): String {
    // Reads the backing array without moving position, and array() throws for buffers that have no
    // accessible array.
    val bytes = array()
    val position = position()
    return String(bytes, position, remainingLength(), Charsets.UTF_8)
}

internal fun ByteBuffer.remainingLength() = limit() - position()
