/*
 * A bare runtime exception with no message, cause or state.
 */
package pl.wp.player

class WPPlayerWarning : RuntimeException()
