/*
 * Immutable record pairing an Int interval with a URL string.
 */
package app.model

data class Heartbeat(
        val interval: Int,
        val url: String
)
