/*
 * Player error wrapping a cause, or else a fixed generic message.
 */
package pl.wp.player

class ExoMediaException : WPPlayerException {
    constructor(error: Throwable) : super(error)
    constructor() : super("Exo media error.")
}
