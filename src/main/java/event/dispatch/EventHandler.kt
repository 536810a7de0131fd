/*
 * Receives events and handles each one in a suspending call.
 */
package event.dispatch

import app.events.Event

interface EventHandler {

    suspend fun handle(event: Event)
}
