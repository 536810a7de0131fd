/*
 * Declares a suspending yes/no check that callers invoke like a function.
 */
package pl.wp.qualano.viper.androidtv.purchased_vods

interface CheckUserHasPurchasedVods {
    suspend operator fun invoke(): Boolean
}
