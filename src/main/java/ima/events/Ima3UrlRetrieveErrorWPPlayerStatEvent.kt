/*
 * Analytics event for a URL retrieval failure; the reason is the message, or toString when the
 * message is null.
 */
package ima.events

import app.analytics2.WPPlayerStatEvent

data class Ima3UrlRetrieveErrorWPPlayerStatEvent(val error: Throwable) : WPPlayerStatEvent("Ima3 url retrieve failure") {

    private val parameters = mapOf("reason" to (error.message ?: error.toString()))

    override val properties: Map<String, String> get() = parameters
}
