/*
 * Helpers that throw IllegalArgumentException or IllegalStateException; only illegalArgument is
 * typed Nothing.
 */
package util.checks

fun throwIllegalArgument(message: String): Unit = throw IllegalArgumentException(message)

fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

fun illegalState(message: String): Unit = throw IllegalStateException(message)
