/*
 * Answers mmu and wifi from the active network's capabilities, queried anew on every property
 * read.
 */
package settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Reads the active network's transport each time it is asked.
 */
class DefaultQoeSettings(private val context: Context) : QoeSettings {

    override val mmu: Boolean
        get() = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)

    override val wifi: Boolean
        get() = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

    private fun hasTransport(transport: Int): Boolean {
        // No connectivity service, no active network or no capabilities each give false; the ==
        // true turns a null result into false.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasTransport(transport) == true
    }
}
