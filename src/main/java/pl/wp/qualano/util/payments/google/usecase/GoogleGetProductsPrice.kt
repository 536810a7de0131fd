/*
 * Fetches prices for a mixed list of products. Subscriptions and other products are queried in
 * separate batches through RxBillingClient, and the results are joined into one list. Each
 * ProductDetails becomes a Money amount in minor units together with its id, and details without a
 * price are dropped.
 */
package pl.wp.qualano.util.payments.google.usecase

import com.android.billingclient.api.ProductDetails
import fk.GetProductsPrice
import io.reactivex.Single
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import pl.wp.qualano.util.payments.google.billing.RxBillingClient
import sh.ProductPrice
import sh.ProductType

class GoogleGetProductsPrice(
    private val rxBillingClient: RxBillingClient
) : GetProductsPrice {

    /**
     * groupBy gives at most two groups, one for each kind, in order of first appearance.
     * Single.concat runs their queries one after the other, and flatMapIterable with toList
     * flattens them into one list. An empty input starts no query and yields an empty list.
     */
    override fun invoke(products: List<ProductType>): Single<List<ProductPrice>> =
        products.groupBy { it is ProductType.Subscription }
            .filterValues { it.isNotEmpty() }
            .map { (_, products) ->
                rxBillingClient.queryProductDetails(products)
                    .map { it.mapNotNull { productDetails -> productDetails.productPrice() } }
            }
            .let { Single.concat(it) }
            .flatMapIterable { it }
            .toList()

    private fun ProductDetails.productPrice(): ProductPrice? {
        // Any type string other than the two known ones throws. Because this runs inside map, the
        // throw becomes an error of the whole Single.
        val money = when (this.c()) {
            "inapp" -> this.oneTimeProductPrice()
            "subs" -> this.subscriptionBasePrice()
            else -> throw IllegalArgumentException("Invalid product type: ${this.c()}")
        }

        return money?.let { ProductPrice(value = it, id = this.b()) }
    }

    // Prices come in micros; dividing by 10000 gives minor units
    private fun ProductDetails.oneTimeProductPrice(): Money? =
        a()?.let { Money.ofMinor(CurrencyUnit.of(it.b()), it.a() / 10000) }

    /**
     * Walks a chain of nullable lookups, taking the first element at two levels, and any null or
     * empty step yields null. Division is integer, so 9_990_000 micros becomes 999 minor units and
     * any remainder is cut off.
     */
    private fun ProductDetails.subscriptionBasePrice(): Money? =
        d()
            ?.firstOrNull()
            ?.b()
            ?.a()
            ?.firstOrNull()
            ?.let { pricingPhase ->
                Money.ofMinor(CurrencyUnit.of(pricingPhase.b()), pricingPhase.a() / 10000)
            }

}
