package listeners

/**
 * Positions in milliseconds; reason is a media3 Player.DiscontinuityReason.
 */
fun interface PositionListener {
    fun onPositionDiscontinuity(oldPositionMs: Long, newPositionMs: Long, reason: Int)
}
