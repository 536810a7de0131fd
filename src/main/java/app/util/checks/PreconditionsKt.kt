/*
 * Helpers that always throw the named exception with the given message. Only failWithIllegalState
 * declares Nothing, which lets callers' flow analysis treat it as never returning.
 */
package app.util.checks

fun throwIllegalState(message: String) { throw IllegalStateException(message) }

fun failWithIllegalState(message: String): Nothing { throw IllegalStateException(message) }

fun throwIllegalArgument(message: String) { throw IllegalArgumentException(message) }

fun throwIndexOutOfBounds(message: String) { throw IndexOutOfBoundsException(message) }
