/*
 * Stat event for a successful capping request, sharing the failure event's title.
 */
package app.analytics2

internal class CappingRequestSucceeded : WPPlayerStatEvent(
    title = "Capping request"
) {
    override val properties: Map<String, String> = mapOf("success" to "true")
}
