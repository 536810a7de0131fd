package event.dispatch

import app.events.Event

/**
 * Applies the registrations in init, then freezes them into one dispatching handler.
 */
inline fun build(init: EventHandlerRegistry.() -> Unit): EventHandler {
    return MutableEventHandlerRegistry().apply(init).build()
}

/**
 * Registers the handler for events of class E.
 */
inline fun <reified E : Event> EventHandlerRegistry.register(noinline handler: suspend (E) -> Unit) =
    register(E::class) { handler(it as E) }
