package app.core

/**
 * Discards a value, so that an expression body returns Unit.
 */
fun Any?.consume() = Unit
