/*
 * Calls the handler keyed by the event's exact runtime class, so subclasses don't match; events
 * with no such key are ignored.
 */
package event.dispatch

import app.events.Event
import kotlin.reflect.KClass

internal class DispatchingEventHandler(
    private val handlers: Map<KClass<out Event>, suspend (Event) -> Unit>
) : EventHandler {

    override suspend fun handle(event: Event) {
        handlers[event::class]?.invoke(event)
    }
}
