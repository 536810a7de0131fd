/*
 * Holds a clip's high- and low-quality stream URLs for quality selection.
 */
package app.ads.preroll

data class ClipUrls(
    val highQualityUrl: String,
    val lowQualityUrl: String,
)
