package pl.wp.qualano.util

/**
 * An event bundled with something related to it, which may be missing.
 */
data class Bundle<out T, out R>(val first: T, val second: R?)
