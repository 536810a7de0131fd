/*
 * Trims a URL and prefixes "https:" to protocol-relative "//" addresses.
 */
package pl.wp.player.util

fun String.withScheme(): String {
    val trimmedUrl = trimWhitespace()
    return if (trimmedUrl.startsWith("//")) "https:$trimmedUrl" else trimmedUrl
}
