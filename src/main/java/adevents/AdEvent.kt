package adevents

/**
 * An advertising event of the player, as PlayerController.getAdEvents() hands them on.
 */
interface AdEvent
