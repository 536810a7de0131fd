/*
 * Holds a video session's ID, its extend and optional delete URLs, and an extend interval.
 */
package app.galverex.model

data class GalverexConfig(
    val videoSessionId: String,
    val videoSessionExtendUrl: String,
    val videoSessionExtendInterval: Int,
    val videoSessionDeleteUrl: String?,
)
