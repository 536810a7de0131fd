/*
 * Plain account data: a premium flag, an email and an optional email hash.
 */
package pl.wp.qualano.superapp.pilot.user

data class User(
    val isPremium: Boolean,
    val email: String,
    val emailHash: String?,
)
