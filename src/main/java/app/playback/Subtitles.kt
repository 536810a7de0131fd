/*
 * Pairs a subtitle track's language code with its URL, and both are required.
 */
package app.playback

data class Subtitles(
    val languageCode: String,
    val url: String
)
