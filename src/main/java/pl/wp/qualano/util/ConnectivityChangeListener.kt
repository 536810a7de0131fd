/*
 * Turns Wi-Fi and connectivity broadcasts into two Rx streams. Current subscribers get a
 * connection-type event for each broadcast. A connected flag replays its latest value to new
 * subscribers, and it is seeded at construction, so it holds a value before any broadcast arrives.
 * The owner must pair register with unregister on the same context.
 */
package pl.wp.qualano.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.core.getConnectionType
import app.core.isConnectedToAnyNetwork
import app.events3.ChangeConnectionTypeEvent
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ConnectivityChangeListener(private val context: Context) : BroadcastReceiver() {

    val connectionEvents = PublishSubject.create<ChangeConnectionTypeEvent>()

    /**
     * Publishes current connection status.
     *
     * Automatically notifies about available connections.
     */
    val connectedSubject = BehaviorSubject.createDefault(context.isConnectedToAnyNetwork())

    private val intentFilter = IntentFilter().apply {
        addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    fun unregister() = context.unregisterReceiver(this)

    fun register() {
        context.registerReceiver(this, intentFilter)
    }

    /**
     * A null context or a null result skips that emission. Values are pushed even when unchanged,
     * so subscribers may see repeats.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.getConnectionType()?.let {
            connectionEvents.onNext(ChangeConnectionTypeEvent(it))
        }

        context?.isConnectedToAnyNetwork()?.let {
            connectedSubject.onNext(it)
        }
    }

}
