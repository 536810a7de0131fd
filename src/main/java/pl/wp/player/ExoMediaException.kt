package pl.wp.player

/**
 * Secondary constructor gives a fixed message when no cause is available.
 */
class ExoMediaException(error: Throwable) : WPPlayerException(error) {
    constructor() : super("Exo media error.")
}
