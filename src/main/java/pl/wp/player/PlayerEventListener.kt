package pl.wp.player

/**
 * Marked as a fun interface, so a lambda can serve as a listener.
 */
fun interface PlayerEventListener {
    fun onPlayerEvent(playerEvent: PlayerEvent)
}
