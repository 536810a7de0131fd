/*
 * Immutable pair of heartbeat interval and URL, compared by value.
 */
package pl.wp.player.entity

data class HeartbeatConfig(
    val interval: Int,
    val url: String
)
