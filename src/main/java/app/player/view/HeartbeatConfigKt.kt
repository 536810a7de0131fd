package app.player.view

import app.model.Heartbeat
import pl.wp.player.entity.HeartbeatConfig

/**
 * Creates HeartbeatConfig entity with values from the Heartbeat domain entity.
 */
internal fun Heartbeat.toHeartbeatConfig(): HeartbeatConfig =
        HeartbeatConfig(interval, url)
