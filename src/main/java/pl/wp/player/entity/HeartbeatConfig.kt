package pl.wp.player.entity

/**
 * The interval carries no unit of its own.
 */
internal data class HeartbeatConfig(
    val interval: Int,
    val url: String
)
