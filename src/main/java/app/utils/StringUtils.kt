/*
 * String helpers for trimming, joining, removing text and cleaning text down to printable ASCII.
 */
package app.utils

fun String.truncate(maxLength: Int): String {
    return when {
        // For example, "hello".truncate(3) gives "hel".
        length >= maxLength -> substring(0, maxLength)
        else -> this
    }
}

fun List<String>.reduceOrEmpty(operation: (String, String) -> String): String {
    return when {
        // Returns an empty string because reduce would throw on an empty list.
        isEmpty() -> ""
        else -> reduce(operation)
    }
}

fun String.removeFirstOccurrence(string: String): String {
    val index = indexOf(string)
    return when {
        // Only the first match is removed: "a-b-c" without "-" gives "ab-c".
        index >= 0 -> removeRange(index, index + string.length)
        else -> this
    }
}

fun String.replaceSpacesWithUnderscore(): String {
    return replace(" ", "_")
}

fun String.toAsciiPrintable(): String {
    return this.normalizeWhitespace().keepPrintableAscii()
}

private fun String.normalizeWhitespace(): String {
    // Unicode separators such as a no-break space become plain spaces, so the next filter keeps
    // them.
    return this.replace(Regex("""[\p{Z}]"""), " ")
}

private fun String.keepPrintableAscii(): String {
    // Keeps characters from space through tilde, so tabs and newlines are dropped.
    return this.filter { it in ' '..'~' }
}
