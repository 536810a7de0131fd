/*
 * Runs the purchase synchronizer against a signed-in test session and an in-memory billing client.
 * Purchases the test adds are queried through the payment repository, turned into GooglePurchase
 * items, verified with the server, and then checked for consumption. The user's type, read back
 * from the session, shows whether the server granted a package, and the test client's purchase
 * list shows whether a consume happened. A third test builds the library's own BillingClient to
 * check how the repository reports its error. Each wait pumps the main looper until an outcome
 * arrives.
 */
package billing

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.billing.BillingConnectionManager
import app.billing.DefaultBillingParamsFactory
import app.billing.GooglePaymentRepository
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.purchase.PurchaseVerifier
import billing2.GooglePurchase
import billing2.Product
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.RetrofitGooglePurchaseVerificationRepository
import pl.wp.qualano.data.rdp.specification.impl.retrofit.verify_google_purchase.GooglePurchaseVerificationRetrofitSpecification_Factory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.verify_google_purchase.GooglePurchaseVerificationRetrofitSpecification_Factory_Impl
import pl.wp.qualano.exception.GoogleTokenVerificationException
import pl.wp.qualano.util.payments.google.GooglePaymentException
import testing.PilotSession
import testing.await

/**
 * Google Play purchases as the app takes them: queried from the billing client, verified product
 * by product with the server (POST v1/subscription/google), then consumed. Only a purchase the
 * test itself puts on its billing client exists; the served billing library, with no Play Store
 * here, answers every query with an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseSynchronizerTest {

    private val context = RuntimeEnvironment.getApplication()

    private val session = PilotSession(context)

    /**
     * Shared between the test and TestBillingClient: buy adds to it, queries return a copy of it,
     * and consuming removes entries by purchase token.
     */
    private val purchases = mutableListOf<Purchase>()

    /**
     * Wraps the given client in a connection manager that always hands back that same client. The
     * logger hub gets empty lists and a message logger that drops every message.
     */
    private fun repository(client: BillingClient) = GooglePaymentRepository(
        BillingConnectionManager { client }, DefaultBillingParamsFactory(),
        LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })
    )

    private val payments = repository(TestBillingClient())

    /**
     * Verification goes through the session's nginx. Consumption goes through payments, the same
     * repository and test client that queriedPurchases reads, so a consume shows up in purchases.
     */
    private val synchronizer = PurchaseSynchronizer(
        PurchaseVerifier(
            RetrofitGooglePurchaseVerificationRepository(session.nginx),
            GooglePurchaseVerificationRetrofitSpecification_Factory_Impl(GooglePurchaseVerificationRetrofitSpecification_Factory())
        ),
        payments
    )

    /**
     * Subscribes and pumps the main looper until the Completable completes or fails. Returns its
     * first error, or null when it completed.
     */
    private fun Completable.awaitError(): Throwable? {
        val observer = test()
        while (observer.completions() == 0L && observer.errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return observer.errors().firstOrNull()
    }

    private fun signIn() = session.signIn("jan@example.com", "secret2")

    private fun userType() = session.user().type

    private fun buy(productId: String, token: String) {
        // Builds the purchase from its JSON, whose productId and purchaseToken are what the tests
        // later read through the queried purchase.
        purchases += Purchase("""{"productId": "$productId", "purchaseToken": "$token", "purchaseState": 0}""", "")
    }

    // As GooglePurchasesProcessor turns the queried in-app purchases into GooglePurchase items.
    private fun queriedPurchases() = payments.queryPurchases(BillingClient.ProductType.INAPP).toObservable().await()
        .map { purchase -> GooglePurchase(purchase.products.map { Product.OneTimeProduct(it) }, purchase.purchaseToken) }

    @Test
    fun `a bought product is verified by the server, which gives its package, and is then consumed`() {
        signIn()
        // Checking the type before buying shows that the later PREMIUM is a change caused by this
        // purchase.
        assertEquals(UserType.FREEMIUM, userType())
        buy("basic_monthly", "token-1")

        val purchase = queriedPurchases().single()
        // A null error means the Completable completed; the checks below then show both the
        // granted package and the consumed purchase.
        assertEquals(null, synchronizer.verifyPurchase(purchase).awaitError())

        assertEquals(UserType.PREMIUM, userType())
        // consumeAsync in the test client removed the purchase by its token.
        assertTrue(purchases.isEmpty())
    }

    @Test
    fun `a product the server does not know is refused, kept unconsumed and gives nothing`() {
        signIn()
        buy("gold_yearly", "token-2")

        // The server does not know gold_yearly, so verification fails with
        // GoogleTokenVerificationException. The user stays FREEMIUM, and the purchase is still
        // held because no consume followed.
        val error = synchronizer.verifyPurchase(queriedPurchases().single()).awaitError()

        assertTrue(error is GoogleTokenVerificationException)
        assertEquals(UserType.FREEMIUM, userType())
        assertEquals(1, purchases.size)
    }

    @Test
    fun `with no Play Store the billing library answers with an error and no purchase`() {
        // A real client from the library, with a purchases listener that does nothing, in place of
        // TestBillingClient.
        val client = BillingClient.newBuilder(context).enablePendingPurchases().setListener { _, _ -> }.build()

        val error = repository(client).queryPurchases(BillingClient.ProductType.INAPP).test()
        // Waits for either outcome, an error or a value. A purchase list arriving would end the
        // loop and fail the assertion below rather than leave the loop running.
        while (error.errorCount() == 0 && error.valueCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The repository reports the library's failed answer as a single GooglePaymentException.
        assertTrue(error.errors().single() is GooglePaymentException)
    }

    /** The test's billing client: it holds the purchases this test makes. */
    private inner class TestBillingClient : BillingClient() {
        /**
         * One OK result, reused by every answer the client gives.
         */
        private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
        override fun isReady() = true
        /**
         * Reports setup finished with OK from within startConnection itself.
         */
        override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
        override fun endConnection() = Unit
        /**
         * Hands over a copy, so a later consume that removes from purchases does not change a list
         * already given out.
         */
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
            listener.onQueryPurchasesResponse(ok, purchases.toList())
        /**
         * Removes every held purchase with the consumed token, then reports OK with that token.
         */
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            purchases.removeAll { it.purchaseToken == params.purchaseToken }
            listener.onConsumeResponse(ok, params.purchaseToken)
        }
        /**
         * The remaining members throw, so any call the tested path was not expected to make ends
         * in an error instead of a silent answer.
         */
        override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = throw UnsupportedOperationException()
        override fun isFeatureSupported(feature: String) = throw UnsupportedOperationException()
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = throw UnsupportedOperationException()
        override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = throw UnsupportedOperationException()
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = throw UnsupportedOperationException()
        override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) = throw UnsupportedOperationException()
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = throw UnsupportedOperationException()
        override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
        override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = throw UnsupportedOperationException()
    }
}
