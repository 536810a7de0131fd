/*
 * Ties a media controller holder to a Compose effect, so that leaving composition calls dispose
 * and releases the holder.
 */
package pl.wp.qualano.superapp.openfm

import androidx.compose.runtime.DisposableEffectResult
import pl.wp.qualano.superapp.openfm.player_bridge.MediaControllerFactory

class PlayerBridgeDisposable(
    private val controllerHolder: MediaControllerFactory.ControllerHolder,
) : DisposableEffectResult {

    override fun dispose() {
        controllerHolder.release()
    }
}
