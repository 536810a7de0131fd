/*
 * Collects handlers keyed by event class, where registering a class twice throws
 * IllegalStateException; build() hands the same map, not a copy, to a DispatchingEventHandler, so
 * later registrations still reach it.
 */
package event.dispatch

import app.events.Event
import kotlin.reflect.KClass

class MutableEventHandlerRegistry : EventHandlerRegistry {

    private val handlers = mutableMapOf<KClass<out Event>, suspend (Event) -> Unit>()


    override fun <E : Event> register(clazz: KClass<out E>, handler: suspend (Event) -> Unit) {
        check(clazz !in handlers) { "Handler for event ${clazz.simpleName} is already registered!" }
        handlers[clazz] = handler
    }

    fun build(): EventHandler = DispatchingEventHandler(handlers)
}
