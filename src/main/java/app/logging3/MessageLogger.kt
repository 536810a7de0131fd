/*
 * A contract for writing one plain text message to a log.
 */
package app.logging3

interface MessageLogger {
    fun logMessage(message: String)
}
