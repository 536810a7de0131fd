package app.core

import app.model.RemoteConfig
import xk.x_2

/**
 * Supplies RemoteConfig values through refreshEvents.
 */
interface RemoteConfigSource {
    fun refreshEvents() : x_2<RemoteConfig>
}
