/*
 * Carries the possibly null status string returned when a user is removed.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model

data class UserRemoveResultModel(
    val status: String?
)
