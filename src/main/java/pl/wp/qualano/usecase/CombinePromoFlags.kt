/*
 * Returns true only for a freemium user, at promo time, who has not rejected the promo.
 */
package pl.wp.qualano.usecase

internal object CombinePromoFlags : (Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(
        isUserFreemium: Boolean,
        isTimeForPromoScreen: Boolean,
        wasPromoViewRejected: Boolean
    ) = isUserFreemium && isTimeForPromoScreen && !wasPromoViewRejected
}
