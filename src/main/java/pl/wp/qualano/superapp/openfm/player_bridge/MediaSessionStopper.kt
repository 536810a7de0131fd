/*
 * Stops the service hosting the media session and returns whether it was running.
 */
package pl.wp.qualano.superapp.openfm.player_bridge

import android.content.Context
import android.content.Intent

class MediaSessionStopper(private val context: Context) {
    fun stopSession(): Boolean {
        return context.stopService(Intent(context, InjectedMediaSessionService::class.java))
    }
}
