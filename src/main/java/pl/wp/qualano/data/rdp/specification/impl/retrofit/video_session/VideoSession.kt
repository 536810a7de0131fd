/*
 * Holds a video session's id, prolong URL and interval, and an optional delete URL.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.video_session

data class VideoSession(
        val videoSessionId: String,
        val prolongUrl: String,
        val prolongInterval: Int,
        val deleteUrl: String?
)
