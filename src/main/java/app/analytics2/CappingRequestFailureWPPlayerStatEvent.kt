/*
 * Failed capping request event; its cause is the error message, or the error's class when the
 * message is null.
 */
package app.analytics2

internal data class CappingRequestFailureWPPlayerStatEvent(
    val error: Throwable
) : WPPlayerStatEvent(
    title = "Capping request"
) {
    override val properties: Map<String, String> = mapOf(
        "success" to "false",
        "cause" to (error.message ?: error.javaClass.toString())
    )
}
