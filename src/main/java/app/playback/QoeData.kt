/*
 * Holds quality-of-experience data for a stream. Only muxEnvKey is required, and streamType
 * defaults to "live".
 */
package app.playback

data class QoeData(
    val muxEnvKey: String,
    val id: String? = null,
    val title: String? = null,
    val videoSource: String? = null,
    val streamToken: String? = null,
    val userId: String? = null,
    val playerInitTime: Long? = null,
    val subPropertyId: String? = null,
    val cdn: String? = null,
    val streamType: String = "live"
){
    /**
     * Prints every constructor field in declaration order, including streamToken and userId.
     */
    override fun toString(): String {
        return "QoeData(muxEnvKey=$muxEnvKey, id=$id, title=$title, videoSource=$videoSource, streamToken=$streamToken, userId=$userId, playerInitTime=$playerInitTime, subPropertyId=$subPropertyId, cdn=$cdn, streamType=$streamType)"
    }
}
