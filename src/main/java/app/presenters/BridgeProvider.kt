/*
 * Returns a brand-new Bridge on every call; nothing is cached or shared.
 */
package app.presenters

import bridge.Bridge

class BridgeProvider {
    fun createBridge(): Bridge = Bridge()
}
