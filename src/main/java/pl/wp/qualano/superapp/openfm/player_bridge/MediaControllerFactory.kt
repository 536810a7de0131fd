/*
 * Starts an asynchronous connection of a MediaController to the session named by a token fetched
 * fresh on each call. The holder keeps the future, and releasing it cancels a pending connection
 * or releases a connected controller.
 */
package pl.wp.qualano.superapp.openfm.player_bridge

import android.content.Context
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import javax.inject.Provider

@Suppress("WildcardImport")
class MediaControllerFactory(
    private val sessionToken: Provider<SessionToken>,
) {
    fun createController(context: Context): ControllerHolder = ControllerHolder(MediaController.Builder(context, sessionToken.get()).buildAsync())

    class ControllerHolder(
        val controllerFuture: ListenableFuture<MediaController>,
    ) {
        fun release() {
            MediaController.releaseFuture(controllerFuture)
        }
    }
}
