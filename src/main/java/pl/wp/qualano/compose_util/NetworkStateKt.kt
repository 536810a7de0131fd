/*
 * Reports whether an internet-capable network exists, once as a snapshot and continuously as
 * Compose state. rememberNetworkState seeds its state from the one-off check, then registers a
 * connectivity callback that updates it until the composable leaves composition.
 */
package pl.wp.qualano.compose_util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

fun Context.hasNetworkConnection(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network, or no capabilities for it, both count as offline.
    val currentNetwork = cm.activeNetwork ?: return false
    val caps = cm.getNetworkCapabilities(currentNetwork) ?: return false
    return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

@Composable
fun rememberNetworkState(): State<NetworkState> {
    val context = LocalContext.current
    // Remembered so the synchronous check runs once per composition, not on each recomposition.
    val initialState = remember {
        if (context.hasNetworkConnection()) NetworkState.AVAILABLE else NetworkState.UNAVAILABLE
    }

    return produceState(
        initialValue = initialState
    ) {
        // Tracks every internet-capable network seen, so with Wi‑Fi and cellular both up, losing
        // Wi‑Fi keeps AVAILABLE.
        val validNetworks = mutableSetOf<Network>()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                validNetworks.add(network)
                value = NetworkState.AVAILABLE
            }

            override fun onLost(network: Network) {
                validNetworks.remove(network)
                if (validNetworks.isEmpty()) {
                    value = NetworkState.UNAVAILABLE
                }
            }
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        cm.registerNetworkCallback(request, networkCallback)

        // Suspends until disposal, then unregisters so callbacks stop writing state.
        awaitDispose {
            cm.unregisterNetworkCallback(networkCallback)
        }
    }
}
