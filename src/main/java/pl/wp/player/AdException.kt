/*
 * Ad-related player error built from a cause or a message, open to subclassing.
 */
package pl.wp.player

open class AdException : WPPlayerException {
    constructor(error: Throwable) : super(error)

    constructor(message: String?) : super(message)
}
