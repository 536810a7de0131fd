package events

/**
 * Buffer of player events held by the player bridge; the bridge calls none of its members yet.
 */
class EventBuffer
