package pl.wp.player.util

// Strips leading and trailing characters up to and including the space character
fun String.trimWhitespace(): String {
    // Comparing with ' ' also strips control characters such as tab and newline.
    return trim { it <= ' ' }
}
