/*
 * Answers whether the current user has any purchased VODs. It first awaits the current user. Only
 * for a non-guest does it call the purchased-VOD source and report whether the returned list is
 * non-empty.
 */
package pl.wp.qualano.viper.androidtv.purchased_vods

import kotlinx.coroutines.rx2.await
import pl.wp.qualano.usecase.GetCurrentUser

class DefaultCheckUserHasPurchasedVods(
    private val getPurchasedVods: GetPurchasedVods,
    private val getCurrentUser: GetCurrentUser,
) : CheckUserHasPurchasedVods {

    override suspend operator fun invoke(): Boolean {
        // Guests get false without getPurchasedVods being called at all.
        if (!isUserLoggedIn()) {
            return false
        }

        return hasAnyPurchasedVods()
    }

    private suspend fun hasAnyPurchasedVods(): Boolean {
        with(getPurchasedVods.invoke()) {
            return isNotEmpty()
        }
    }

    private suspend fun isUserLoggedIn(): Boolean {
        // await suspends until the Single emits, and an error from it propagates out of invoke.
        with(getCurrentUser.getUser().await()) {
            return !isGuest
        }
    }
}
