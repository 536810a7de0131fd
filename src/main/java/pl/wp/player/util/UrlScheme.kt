package pl.wp.player.util

fun withScheme(url: String): String {
    val trimmedUrl = url.trimWhitespace()
    return if (trimmedUrl.startsWith("//")) "https:$trimmedUrl" else trimmedUrl
}
