package app.common

/**
 * The single entity of a call whose reply carries nothing to keep (the logout repository's).
 */
object EmptyEntity
