/*
 * Holds optional cast item data, every field defaulting to null, so any subset can be built and
 * compared by value.
 */
package pl.wp.player.cast.entity

import pl.wp.player.entity.HeartbeatConfig

internal data class CastCustomData(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val photoUrl: String? = null,
    val licenseUrl: String? = null,
    val daiProvider: String? = null,
    val heartbeat: HeartbeatConfig? = null,
)
