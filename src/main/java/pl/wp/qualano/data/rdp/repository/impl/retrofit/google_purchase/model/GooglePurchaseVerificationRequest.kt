/*
 * Payload identifying a Google Play purchase by product, app package and purchase token.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model

data class GooglePurchaseVerificationRequest(
    val productId: String,
    val packageName: String,
    val purchaseToken: String
)
