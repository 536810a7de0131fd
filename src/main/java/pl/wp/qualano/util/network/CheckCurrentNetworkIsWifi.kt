/*
 * Reports whether the active network is a connected Wi-Fi network, using the deprecated
 * activeNetworkInfo API.
 */
package pl.wp.qualano.util.network

import android.content.Context
import android.net.ConnectivityManager

class CheckCurrentNetworkIsWifi(
    private val context: Context
) {

    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    
    @Suppress("DEPRECATION")
    fun isOnWifi(): Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo
        
        // No active network gives false, and so does a Wi-Fi network that is not yet connected.
        return networkInfo != null &&
                networkInfo.type == ConnectivityManager.TYPE_WIFI &&
                networkInfo.isConnected
    }
}
