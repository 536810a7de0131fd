/*
 * Shorthand for checking whether a billing call returned response code OK.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

val BillingResult.isSuccess: Boolean
    get() = responseCode == BillingClient.BillingResponseCode.OK
