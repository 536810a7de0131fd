/*
 * Optional view callback, invoked after the cellular dialog closes on Wi-Fi.
 */
package app.main2

interface WifiCallback {
    fun onWifiConnected()
}
