package events

import app.analytics2.WPPlayerStatEvent

/**
 * A DAI ad marker seen in the stream: the stream's URL, the marker's presentation time and its
 * duration, both in milliseconds.
 */
data class StreamEvent(
    val url: String,
    val presentationTimeMs: Long,
    val durationMs: Long,
) : WPPlayerStatEvent("Stream event") {

    override val properties: Map<String, String>
        get() = mapOf(
            "url" to url,
            "presentation time" to "$presentationTimeMs",
            "duration" to "$durationMs",
        )
}
