package pl.wp.qualano.util

/**
 * A value that may be missing, for streams that cannot carry null.
 */
data class Optional<out T>(val value: T? = null)
