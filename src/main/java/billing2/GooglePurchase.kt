/*
 * Holds one purchase's list of products together with its token.
 */
package billing2

data class GooglePurchase(
    val products: List<Product>,
    val token: String
)
