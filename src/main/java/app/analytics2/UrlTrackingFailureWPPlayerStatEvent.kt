/*
 * Failed URL tracking event: the URL plus the cause's message, or the cause's class when the
 * message is null.
 */
package app.analytics2

internal data class UrlTrackingFailureWPPlayerStatEvent(
    val url: String,
    val cause: Throwable
) : WPPlayerStatEvent(
    title = "Tracking url failure"
) {
    override val properties: Map<String, String> = mapOf(
        "url" to url,
        "cause" to (cause.message ?: cause.javaClass.toString())
    )
}
