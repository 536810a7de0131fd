/*
 * Verifies a Google Play purchase by sending a repository query for the given product ID and
 * purchase token together with a fixed package name, and reports only whether the query completed
 * or failed.
 */
package app.purchase

import io.reactivex.Completable
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model.GooglePurchaseVerificationRequest
import pl.wp.qualano.data.rdp.specification.base.google_token_verify.GooglePurchaseVerificationSpecification

class PurchaseVerifier(
    private val repository: Repository<Unit>,
    private val specificationFactory: GooglePurchaseVerificationSpecification.Factory
) {

    /**
     * ignoreElements drops any emitted values, so callers get only completion or an error.
     */
    fun verify(productId: String, purchaseToken: String): Completable =
        repository.query(
            specification = specificationFactory.create(
                GooglePurchaseVerificationRequest(
                    productId = productId,
                    packageName = "com.example.app",
                    purchaseToken = purchaseToken
                )
            )
        ).ignoreElements()
}
