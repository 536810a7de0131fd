package event.dispatch

/**
 * Applies the registrations in init, then freezes them into one dispatching handler.
 */
inline fun build(init: EventHandlerRegistry.() -> Unit): EventHandler {
    return MutableEventHandlerRegistry().apply(init).build()
}
