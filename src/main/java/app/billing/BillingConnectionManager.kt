/*
 * Hands out a connected Google Play BillingClient as a Single, reusing one held client until it is
 * closed or disconnected. Each subscription calls startConnection, and the nested listener settles
 * that subscription from the manager's shared client field.
 */
package app.billing

import app.core.isNull
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Provider
import pl.wp.qualano.util.payments.google.GooglePaymentException

internal class BillingConnectionManager(private val billingClientProvider: Provider<BillingClient>) {

    private var client: BillingClient? = null

    fun observeClient(): Single<BillingClient> {
        // Lazy: nothing is created or connected until something subscribes, and each subscriber
        // triggers its own connect.
        return Single.create { emitClient(it) }
    }

    private fun emitClient(emitter: SingleEmitter<BillingClient>) {
        // A new client is taken when there is none yet or the current one is closed (state 3)
        when {
            client.isNull() || client?.connectionState == 3 -> {
                client = billingClientProvider.get()
            }
        }
        client?.startConnection(ConnectionStateListener(this@BillingConnectionManager, emitter))
    }

    private class ConnectionStateListener(
        private val manager: BillingConnectionManager,
        private val emitter: SingleEmitter<BillingClient>
    ) : BillingClientStateListener {

        override fun onBillingSetupFinished(result: BillingResult) {
            // Read at callback time, so if a disconnect has already cleared the field, the
            // subscriber gets the error instead.
            val billingClient = manager.client

            if (result.isSuccess && billingClient != null) {
                emitter.onSuccess(billingClient)
            } else {
                emitter.tryOnError(GooglePaymentException(result))
            }
        }

        override fun onBillingServiceDisconnected() {
            // Only clears the field, so the next subscription gets a fresh client from the
            // provider.
            manager.client = null
        }
    }
}
