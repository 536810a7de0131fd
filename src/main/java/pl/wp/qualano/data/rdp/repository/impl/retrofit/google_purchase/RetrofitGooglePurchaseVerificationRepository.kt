/*
 * Verification repository that leaves the request to BaseRetrofitRepository and discards the
 * response content, so success is reported only as Unit.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase

import kotlin.Unit
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model.GooglePurchaseVerificationResult

class RetrofitGooglePurchaseVerificationRepository(private val retrofitFactory: BaseRetrofitFactory) :
    BaseRetrofitRepository<Unit, GooglePurchaseVerificationResult>(retrofitFactory) {

    /**
     * GooglePurchaseVerificationResult is a field-less object with nothing to read, so each model
     * becomes one Unit element.
     */
    override fun map(model: GooglePurchaseVerificationResult): List<Unit> =
        listOf(Unit)
}
