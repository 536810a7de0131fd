package app.core

/**
 * A value paired with something related to it, which may be missing.
 */
data class OptionalPair<out T, out R>(val first: T, val second: R?)
