/*
 * Builds Google Play Billing request objects by passing its arguments straight into each library
 * builder and returning the built value. It holds no state, so one instance can serve every
 * caller. The repository uses it to turn product ids, tokens and account ids into query, consume
 * and purchase-flow parameters.
 */
package app.billing

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

internal class DefaultBillingParamsFactory : BillingParamsFactory {

    override fun buildProductList(productsList: List<QueryProductDetailsParams.Product>) =
        QueryProductDetailsParams.newBuilder()
            .setProductList(productsList)
            .build()

    override fun buildProductParams(
        productType: String,
        productId: String,
    ): QueryProductDetailsParams.Product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(productId)
        .setProductType(productType)
        .build()

    /**
     * All entries of productDetailsList go into one flow, and the repository always passes a
     * one-element list.
     */
    override fun buildBillingFlowParams(
        obfuscatedProfileId: String,
        obfuscatedAccountId: String,
        productDetailsList: List<BillingFlowParams.ProductDetailsParams>,
    ): BillingFlowParams = BillingFlowParams.newBuilder()
        .setObfuscatedProfileId(obfuscatedProfileId)
        .setObfuscatedAccountId(obfuscatedAccountId)
        .setProductDetailsParamsList(productDetailsList)
        .build()

    override fun buildConsumeParams(purchaseToken: String) = ConsumeParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build()

    override fun buildQueryPurchasesParams(productType: String): QueryPurchasesParams = QueryPurchasesParams.newBuilder()
        .setProductType(productType)
        .build()

    /**
     * A null offer token leaves setOfferToken uncalled, so the built params carry only the product
     * details.
     */
    override fun buildProductDetailsParams(
        productDetails: ProductDetails,
        offerToken: String?,
    ): BillingFlowParams.ProductDetailsParams = if (offerToken != null) {
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setOfferToken(offerToken)
            .setProductDetails(productDetails)
            .build()
    } else {
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()
    }
}
