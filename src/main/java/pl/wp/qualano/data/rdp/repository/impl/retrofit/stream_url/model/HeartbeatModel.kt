/*
 * Carries the heartbeat object of the stream response: an Int interval and a URL string.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model

data class HeartbeatModel(
    val interval: Int,
    val url: String
)
