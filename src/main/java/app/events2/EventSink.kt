/*
 * Accepts events of one app event type for delivery, as EventBus does.
 */
package app.events2

interface EventSink<E : AppEvent> {
    fun post(event: E)
}
