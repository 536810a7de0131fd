package com.ixdador.player.lib

/**
 * This holds the list of host names as given. It is neither copied nor checked here.
 */
class IxdaDorHosts(
    val ixdaDorHosts: List<String>,
) {
    /**
     * This empty companion lets extension functions be declared on IxdaDorHosts.Companion.
     */
    companion object
}
