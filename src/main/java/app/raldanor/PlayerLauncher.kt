/*
 * Starts playback of a VOD with the chosen audio languages, optionally forcing SD quality.
 */
package app.raldanor

import android.content.Context

interface PlayerLauncher {
    fun startPlayback(
        context: Context,
        vodId: Int,
        audioLanguages: List<String>,
        forceSd: Boolean
    )
}
