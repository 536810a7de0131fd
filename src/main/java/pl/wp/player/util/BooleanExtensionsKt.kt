/*
 * Maps true to 1 and false to 0.
 */
package pl.wp.player.util

fun Boolean.booleanToInt() = if (this) 1 else 0
