package app.events2

/**
 * An event that the app's event buses carry.
 */
interface AppEvent
