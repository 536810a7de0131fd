package app.events

/**
 * Something that happened in the app, handed to the analytics engine.
 */
interface Event
