/*
 * Turns billing products into prices. It queries product details from the payment repository and
 * converts each detail's first offer price into Money. fetchPrices splits the products into a
 * subscription group and a one-time group, queries each non-empty group and merges the results.
 * The private helpers pick a converter by product type and drop products that have no price.
 */
package billing

import app.billing.PaymentRepository

import billing2.Product
import billing2.ProductPrice

import com.android.billingclient.api.ProductDetails

import org.joda.money.CurrencyUnit
import org.joda.money.Money

import io.reactivex.Single

/**
 * Responsible for fetching pricing data from Google.
 */
internal class ProductPriceMapper(private val rxBillingClient: PaymentRepository) {

    /**
     * Accepts [products] and returns the prices for the [products].
     * Subscriptions and one-time products are queried separately.
     */
    fun fetchPrices(products: List<Product>): Single<List<ProductPrice>> {
        // Grouping on a Boolean gives at most two groups, and the filter stops an empty group from
        // being queried. The two results are merged, so the order between groups is not fixed, and
        // an empty input ends as an empty list.
        return products
            .groupBy { product -> product is Product.Subscription }
            .values
            .filter { it.isNotEmpty() }
            .map { group ->
                rxBillingClient.queryProductDetails(group)
                    .map { details -> details.mapNotNull { it.productPrice() } }
            }
            .let { Single.merge(it) }
            .flatMapIterable { it }
            .toList()
    }

    private fun oneTimePrice(details: ProductDetails): Money? {
        return details.oneTimePurchaseOfferDetails?.let {
            // Dividing micros by 10_000 gives hundredths, truncating, so 4_990_000 micros becomes
            // 499 minor units, which is 4.99 in a two-decimal currency.
            Money.ofMinor(
                CurrencyUnit.of(it.priceCurrencyCode),
                it.priceAmountMicros / 10_000L
            )
        }
    }

    /**
     * Only the first offer's first pricing phase is priced, and a null at any step yields null.
     */
    private fun subscriptionPrice(details: ProductDetails): Money? {
        return details.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.let { BillingPrice ->
                Money.ofMinor(
                    CurrencyUnit.of(BillingPrice.priceCurrencyCode),
                    BillingPrice.priceAmountMicros / 10_000L
                )
            }
    }

    private fun ProductDetails.productPrice(): ProductPrice? {
        // The product type strings "subs" and "inapp" choose the converter, and any other type
        // throws, which fails the whole fetch.
        val money = when (this.productType) {
            "subs" -> subscriptionPrice(this)
            "inapp" -> oneTimePrice(this)
            else -> throw IllegalArgumentException("Invalid product type: ${this.productType}")
        }
        // A null price returns null here, so mapNotNull drops that product.
        return ProductPrice(this.productId, money ?: return null)
    }
}
