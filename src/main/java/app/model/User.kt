/*
 * Describes a user as an immutable value whose defaults form a guest: id -1, no login or token,
 * type GUEST, empty lists. Derived properties read type, location and card verification on every
 * access, so a copy with changed fields updates them too.
 */
package app.model

import pl.wp.qualano.data.entity.UserLocation
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.entity.VerificationStatus

data class User(
    val id: Int = -1,
    val login: String? = null,
    val token: String? = null,
    val type: UserType = UserType.GUEST,
    val userAgreements: UserAgreements = UserAgreements(),
    val canTryAndBuy: Boolean = false,
    val advertTime: Int? = null,
    val subscriptions: List<UserSubscription> = emptyList(),
    val isNewUser: Boolean? = null,
    val cardVerification: CardVerification = CardVerification(),
    val location: UserLocation? = null,
    val entitledAcquisitions: List<EntitledAcquisition> = listOf(),
    val grOlUuid: String? = null,
    val emailHash: String? = null
) {
    /**
     * Maps each location to a short label; a null location gives a null label.
     */
    val getLocationLabel: String?
        get() = when (this.location) {
            UserLocation.POLAND -> "PL"
            UserLocation.EU -> "EU"
            UserLocation.OUTSIDE_EU -> "World"
            null -> null
        }
    /**
     * True only while verification is IN_PROGRESS or TO_BE_DONE.
     */
    val isVerificationPending: Boolean
        get() {
            return this.cardVerification.status == VerificationStatus.IN_PROGRESS || this.cardVerification.status == VerificationStatus.TO_BE_DONE
        }
    val isFreemium: Boolean
        get() {
            return this.type == UserType.FREEMIUM
        }
    val isGuest: Boolean
        get() {
            return this.type == UserType.GUEST
        }
    /**
     * Any type other than GUEST, such as FREEMIUM or PREMIUM, counts here.
     */
    val isNotGuest: Boolean
        get() {
            return !this.isGuest
        }
    val isPremium: Boolean
        get() {
            return this.type == UserType.PREMIUM
        }
}
