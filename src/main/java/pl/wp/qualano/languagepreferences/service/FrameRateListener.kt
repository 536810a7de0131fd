/*
 * Receives the Level chosen after the frame rate changes.
 */
package pl.wp.qualano.languagepreferences.service

interface FrameRateListener {

    fun onFrameRateChanged(userLevel: FrameRate.Level)
}
