/*
 * Turns a stored user row into the domain User and decodes the string columns for type, card
 * verification status and location back into enums. The two injected mappers convert the nested
 * subscription and entitled acquisition lists. The private helpers convert the single-value string
 * codes. The strings they expect match what UserToUserDbModelMapper writes: the enum name as is
 * for type, and the lowercased name for status and location.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper

import app.model.CardVerification
import app.model.User
import app.model.UserAgreements
import pl.wp.qualano.data.entity.UserLocation
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.entity.VerificationStatus
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel

class UserDbModelToUserMapper(
    private val userSubscriptionMapper: UserSubscriptionDbModelToUserSubscriptionMapper,
    private val entitledAcquisitionMapper: EntitledAcquisitionDbModelToEntitledAcquisitionMapper
) : BaseMapper<UserDbModel, User>() {
    /**
     * Matching is exact and case-sensitive, so any other string, such as "not_applicable" or
     * "FINISHED", falls to NOT_APPLICABLE.
     */
    private fun cardVerificationStatus(status: String): CardVerification =
        when (status) {
            "in_progress" -> CardVerification(VerificationStatus.IN_PROGRESS)
            "finished" -> CardVerification(VerificationStatus.FINISHED)
            "to_be_done" -> CardVerification(VerificationStatus.TO_BE_DONE)
            else -> CardVerification(VerificationStatus.NOT_APPLICABLE)
        }

    /**
     * An unknown string gives null rather than a default, so the domain location stays unset.
     */
    private fun toUserLocation(location: String): UserLocation? =
        when (location) {
            "poland" -> UserLocation.POLAND
            "eu" -> UserLocation.EU
            "outside_eu" -> UserLocation.OUTSIDE_EU
            else -> null
        }

    /**
     * A null or unrecognised type, including "GUEST", becomes GUEST.
     */
    private fun toUserType(type: String?) = when (type) {
        "PREMIUM" -> UserType.PREMIUM
        "FREEMIUM" -> UserType.FREEMIUM
        else -> UserType.GUEST
    }

    /**
     * The subscriptions column must be non-null, or the assertion throws. A null verification
     * status falls back to a default CardVerification, a null location stays null and null
     * acquisitions become an empty list.
     */
    override fun mapOrReturnNull(from: UserDbModel) = User(
        id = from.id,
        login = from.login,
        token = from.token,
        type = toUserType(from.type),
        canTryAndBuy = from.canTryAndBuy,
        advertTime = from.advertTime,
        userAgreements = UserAgreements(
            isAgreement = from.agreement,
            isMarketing = from.marketing,
            isGdprAgreementRequired = from.hasToAgreeGDPR,
            agreementsUpdateTimeInMillis = from.agreementsUpdateTimeInMillis
        ),
        subscriptions = userSubscriptionMapper.mapOrSkip(from.subscriptions!!),
        isNewUser = from.isNewUser,
        cardVerification = from.cardVerificationStatus?.let { cardVerificationStatus(it) }
            ?: CardVerification(),
        location = from.location?.let { toUserLocation(it) },
        entitledAcquisitions = from.entitledAcquisitions?.let { entitledAcquisitionMapper.mapOrSkip(it) } ?: listOf(),
        grOlUuid=from.grOlUuid,
        emailHash = from.emailHash
    )
}
