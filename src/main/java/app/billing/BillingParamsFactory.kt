package app.billing

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Factory for creation of Google Billing API parameters.
 */
public interface BillingParamsFactory {
    /**
     * @return value object that holds the product list.
     */
    public fun buildProductList(productsList: List<QueryProductDetailsParams.Product>): QueryProductDetailsParams

    /**
     * @return value object that holds a single product.
     */
    public fun buildProductParams(productType: String, productId: String): QueryProductDetailsParams.Product

    /**
     * @return value object that includes necessary information for billing flow.
     */
    public fun buildBillingFlowParams(
        obfuscatedProfileId: String,
        obfuscatedAccountId: String,
        productDetailsList: List<BillingFlowParams.ProductDetailsParams>,
    ): BillingFlowParams

    /**
     * @return value object that includes necessary information for product consumption.
     */
    public fun buildConsumeParams(purchaseToken: String): ConsumeParams

    /**
     * @return value object that includes necessary information to query purchases.
     */
    public fun buildQueryPurchasesParams(productType: String): QueryPurchasesParams

    /**
     * @return value object that holds the product details and the optional offer token for billing flow.
     */
    public fun buildProductDetailsParams(
        productDetails: ProductDetails,
        offerToken: String?
    ): BillingFlowParams.ProductDetailsParams
}
