/*
 * Wraps a handler failure with its cause; the message names the event's class.
 */
package pl.wp.qualano.analytics.api

import app.events.Event

class AnalyticsException(
    event: Event,
    override val cause: Throwable?,
) : Exception() {

    override val message: String = "Failed to process event: ${event::class.simpleName}!"
}
