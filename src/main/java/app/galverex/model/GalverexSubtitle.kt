/*
 * Pairs a subtitle track's language string with the URL of that subtitle.
 */
package app.galverex.model

data class GalverexSubtitle(
    val language: String,
    val url: String
)
