/*
 * Clip initialization failure event; its error value is null when the exception has no message.
 */
package app.analytics2

internal class ClipInitializationFailed(
    error: Exception
) : WPPlayerStatEvent(
    title = "Clip initialization failed"
) {
    override val properties: Map<String, String?> = mapOf("error" to error.message)
}
