/*
 * Models a product by id, split into subscription and one-time kinds, so a when over Product can
 * be exhaustive.
 */
package billing2

sealed class Product {
    abstract val id: String

    data class Subscription(
        override val id: String
    ) : Product()

    data class OneTimeProduct(
        override val id: String
    ) : Product()
}
