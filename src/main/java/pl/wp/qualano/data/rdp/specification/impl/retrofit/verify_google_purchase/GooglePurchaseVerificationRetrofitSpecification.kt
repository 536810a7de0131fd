/*
 * Posts a Google purchase (product id, package name and token) to the v1/subscription/google
 * endpoint. Because the reply carries no body, the resulting Completable is turned into a Single
 * holding a fixed success response. The specification is built from a
 * GooglePurchaseVerificationRequest, which getResults copies into
 * GooglePurchaseVerificationRequestBody before sending.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.verify_google_purchase

import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponse
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model.GooglePurchaseVerificationRequest
import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model.GooglePurchaseVerificationResult
import pl.wp.qualano.data.rdp.specification.base.google_token_verify.GooglePurchaseVerificationSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class GooglePurchaseVerificationRetrofitSpecification(
    private val googlePurchaseVerificationRequest: GooglePurchaseVerificationRequest
): GooglePurchaseVerificationSpecification, RetrofitSpecification {

    /**
     * Narrows create's return type to this class, so callers of this factory get a
     * RetrofitSpecification without casting.
     */
    interface Factory :
        GooglePurchaseVerificationSpecification.Factory {
        override fun create(googlePurchaseVerificationRequest: GooglePurchaseVerificationRequest): GooglePurchaseVerificationRetrofitSpecification
    }

    /**
     * productId is sent as google_id, packageName as package_name and purchaseToken as
     * purchase_token. Once the POST completes, toSingleDefault emits a NewApiResponseModel holding
     * the GooglePurchaseVerificationResult object and null. A network or HTTP error fails the
     * Single unchanged.
     */
    override fun getResults(retrofit: Retrofit): Single<NewApiResponse<GooglePurchaseVerificationResult>> =
        retrofit.create(GooglePurchaseVerificationApi::class.java)
            .verifyPurchase(
                GooglePurchaseVerificationRequestBody(
                    googlePurchaseVerificationRequest.productId,
                    googlePurchaseVerificationRequest.packageName,
                    googlePurchaseVerificationRequest.purchaseToken
                )
            ).toSingleDefault(
                NewApiResponseModel(
                    GooglePurchaseVerificationResult,
                    null
                )
            )

    interface GooglePurchaseVerificationApi {

        @POST("v1/subscription/google")
        fun verifyPurchase(
            @Body requestBody: GooglePurchaseVerificationRequestBody
        ): Completable
    }

    /**
     * getResults builds this body positionally, so reordering these three String properties would
     * swap values with no compile error.
     */
    data class GooglePurchaseVerificationRequestBody(
        val google_id: String,
        val package_name: String,
        val purchase_token: String
    )
}
