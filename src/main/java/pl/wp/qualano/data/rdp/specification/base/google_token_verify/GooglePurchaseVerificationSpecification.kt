/*
 * Declares a Specification subtype that its nested Factory builds from one
 * GooglePurchaseVerificationRequest, a model type taken from the retrofit google_purchase
 * repository package.
 */
package pl.wp.qualano.data.rdp.specification.base.google_token_verify

import pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model.GooglePurchaseVerificationRequest
import pl.wp.qualano.data.rdp.specification.base.Specification

interface GooglePurchaseVerificationSpecification : Specification {
    interface Factory {
        fun create(googlePurchaseVerificationRequest: GooglePurchaseVerificationRequest):
            GooglePurchaseVerificationSpecification
    }
}
