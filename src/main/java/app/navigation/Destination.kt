package app.navigation

/**
 * A place a [Navigator2] can be asked to go to.
 */
interface Destination
