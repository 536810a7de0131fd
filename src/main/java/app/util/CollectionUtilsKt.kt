/*
 * Index-based List versions of joinToString and filterNotNull, plus helpers that throw.
 * joinToString creates a StringBuilder and hands it to joinTo, which writes each element through
 * appendElement.
 */
package app.util

import java.util.ArrayList
import java.util.NoSuchElementException

internal inline fun <T, A : Appendable> List<T>.joinTo(
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?
): A {
    buffer.append(prefix)
    var count = 0
    for (index in 0 until size) {
        val element = get(index)
        // The separator is written before the limit check, so for [a, b, c] with limit 2 the third
        // pass adds ", " and then breaks, giving "a, b, ...".
        if (++count > 1) buffer.append(separator)
        // A negative limit means no limit. With limit 0, no element is written and only the
        // truncation marker appears between prefix and postfix.
        if (limit < 0 || count <= limit) {
            buffer.appendElement(element, transform)
        } else break
    }
    // An empty list never raises count, so it yields just prefix plus postfix.
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}


internal inline fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    noinline transform: ((T) -> CharSequence)? = null
): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}

internal fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // This branch also matches null, and Appendable.append with a null CharSequence writes
        // "null".
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

internal inline fun <T : Any> List<T?>.filterNotNull(): List<T> {
    // Capacity is reserved for the full size, even when some elements are null.
    val result = ArrayList<T>(size)
    for (index in 0 until size) {
        val element = get(index)
        if (element != null) result.add(element)
    }
    return result
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun throwNoSuchElement(message: String): Nothing {
    throw NoSuchElementException(message)
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun throwUnsupported(message: String) {
    throw UnsupportedOperationException(message)
}
