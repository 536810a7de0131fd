package pl.wp.qualano.util.payments.google.service

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import app.billing.BillingConnectionManager
import app.billing.DefaultBillingParamsFactory
import app.billing.GooglePaymentRepository
import app.billing2.PurchaseListener
import app.core.ItemConsumer
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.purchase.PurchaseVerifier
import billing.ProductPriceMapper
import billing.PurchaseSynchronizer
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBillingClient
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.RetrofitGooglePurchaseVerificationRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model.GooglePurchaseVerificationRequest
import pl.wp.qualano.data.rdp.specification.base.google_token_verify.GooglePurchaseVerificationSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.verify_google_purchase.GooglePurchaseVerificationRetrofitSpecification
import testing.PilotSession
import javax.inject.Provider

/**
 * Google Play purchases as the app processes them: the billing stand-in's purchase goes to the
 * server for verification, which grants the package, and is consumed only then.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GooglePurchasesProcessorTest {

    private val session = PilotSession(RuntimeEnvironment.getApplication())

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun startProcessor() {
        val purchases = PublishSubject.create<Purchase>()
        val listener = PurchaseListener(object : ItemConsumer<Purchase> {
            override fun onNext(item: Purchase) = purchases.onNext(item)
        })
        val log = LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })
        val payments = GooglePaymentRepository(BillingConnectionManager(Provider { StandInBillingClient(listener) }),
            DefaultBillingParamsFactory(), log)
        val verifier = PurchaseVerifier(RetrofitGooglePurchaseVerificationRepository(session.nginx),
            object : GooglePurchaseVerificationSpecification.Factory {
                override fun create(googlePurchaseVerificationRequest: GooglePurchaseVerificationRequest) =
                    GooglePurchaseVerificationRetrofitSpecification(googlePurchaseVerificationRequest)
            })
        GooglePurchasesProcessor(ProductPriceMapper(payments), PurchaseSynchronizer(verifier, payments), purchases, payments, log)
            .onStart(object : LifecycleOwner {
                override val lifecycle get() = throw UnsupportedOperationException()
            })
    }

    @Test
    fun `a purchase the user paid for reaches the server, which grants its package, and is consumed`() {
        session.signIn("ola@example.com", "secret3")
        startProcessor()
        assertEquals(emptyList<Int>(), session.user().subscriptions.map { it.packageId })

        StandInBillingClient.purchase("sport_monthly", false)
        idleUntil { StandInBillingClient.purchases().isEmpty() }

        assertEquals(listOf(2), session.user().subscriptions.map { it.packageId })
        assertTrue(StandInBillingClient.purchases().isEmpty())
    }
}
