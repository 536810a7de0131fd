/*
 * Field-less singleton whose only role is to fill the repository's response-model type parameter.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase.model

object GooglePurchaseVerificationResult
