/*
 * Classifies the current connection from the active network reported by ConnectivityManager.
 * getConnectionType checks for a connected mobile network first and then Wi-Fi. For mobile it
 * calls resolveConnectionType, which maps the raw network subtype to a cellular generation. A
 * missing service, a missing active network or an unlisted subtype all end in UNKNOWN. Each helper
 * looks up the service again rather than sharing an instance.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import pl.wp.qualano.data.entity.ConnectionType

/**
 * Checks only the subtype, not whether the network is mobile, so getConnectionType calls it only
 * after isMobileConnected succeeds. Subtype 11 and the group 1, 2, 4, 7 both give CELLULAR_2G.
 */
fun resolveConnectionType(context: Context): ConnectionType {
    val connectivityManager = context.getConnectivityManager()
    return connectivityManager?.let {
        connectivityManager.activeNetworkInfo?.let { networkInfo ->
            when (networkInfo.subtype) {
                11 -> ConnectionType.CELLULAR_2G
                1, 2, 4, 7 -> ConnectionType.CELLULAR_2G
                13 -> ConnectionType.CELLULAR_4G
                20 -> ConnectionType.CELLULAR_5G
                3, 5, 6, 8, 9, 10, 12, 14, 15 -> ConnectionType.CELLULAR_3G
                else -> ConnectionType.UNKNOWN
            }
        }
    } ?: ConnectionType.UNKNOWN
}

inline fun Context.getConnectionType(): ConnectionType = when {
    isMobileConnected(this) -> resolveConnectionType(this)
    isWifiConnected(this) -> ConnectionType.WIFI
    else -> ConnectionType.UNKNOWN
}

/**
 * Returns null when the system service is missing or is not a ConnectivityManager, and every
 * caller treats that as not connected.
 */
inline fun Context.getConnectivityManager(): ConnectivityManager? {
    return getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
}

inline fun Context.isConnectedToAnyNetwork(): Boolean {
    val connectivityManager = getConnectivityManager()
    val activeNetwork = connectivityManager?.activeNetworkInfo
    return activeNetwork?.isConnected ?: false
}

/**
 * True only when all three checks pass: an active network exists, its type is TYPE_MOBILE and it
 * is connected; isWifiConnected below does the same for TYPE_WIFI.
 */
inline fun isMobileConnected(context: Context): Boolean {
    val connectivityManager = context.getConnectivityManager()
    val activeNetwork = connectivityManager?.activeNetworkInfo
    return activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnected
}

inline fun isWifiConnected(context: Context): Boolean {
    val connectivityManager = context.getConnectivityManager()
    val activeNetwork = connectivityManager?.activeNetworkInfo
    return activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected
}
