package app.events

/**
 * Takes the app's analytics events.
 */
interface EventListener {
    fun onEvent(event: Event)
}
