/*
 * Analytics event that reports the loading time rounded to the nearest half second, e.g. 1240 ms
 * gives 1.24, doubled to 2.48, rounded to 2, then halved and shown as "1.0s".
 */
package ima.events

import app.analytics2.WPPlayerStatEvent

data class Ima3LoadingSuccessWPPlayerStatEvent(val loadingTimeInMillis: Long) : WPPlayerStatEvent("Ima3 loading success") {

    private val loadingTimeSeconds: Float
        get() {
            val loadingTimeSecondsR = loadingTimeInMillis / 1000f
            return Math.round(loadingTimeSecondsR * 2) / 2f
        }

    private val parameters = mapOf("loading time" to "${loadingTimeSeconds}s")

    override val properties: Map<String, String> get() = parameters
}
