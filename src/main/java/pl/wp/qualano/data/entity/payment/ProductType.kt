/*
 * Tells one-time purchases apart from subscription products in payment data.
 */
package pl.wp.qualano.data.entity.payment

enum class ProductType {
    ONE_TIME,
    SUBSCRIPTION
}
