/*
 * Pairs a product id with its price as a Joda-Money amount.
 */
package billing2

import org.joda.money.Money

data class ProductPrice(
    val id: String,
    val price: Money
)
