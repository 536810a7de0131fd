package app.events2

/**
 * An event the app posts on an EventBus.
 */
interface AppEvent
