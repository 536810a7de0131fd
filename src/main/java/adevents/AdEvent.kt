package adevents

/**
 * An event of the ads shown around a clip, as the player publishes it.
 */
interface AdEvent
