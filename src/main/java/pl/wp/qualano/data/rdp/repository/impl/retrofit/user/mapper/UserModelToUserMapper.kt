/*
 * Builds the app User from the network UserModel, using false for absent booleans and an empty
 * list for absent lists. Subscriptions, card verification and entitled acquisitions go to the
 * three injected mappers. User type and location are worked out by two private helpers from a raw
 * string and the location model.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper

import app.core.secondsToMillis
import app.model.User
import app.model.UserAgreements
import pl.wp.qualano.data.entity.UserLocation
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.CardVerificationModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserLocationModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserModel

class UserModelToUserMapper(
    private val userSubscriptionModelToUserSubscriptionMapper: UserSubscriptionModelToUserSubscriptionMapper,
    private val userVerificationMapper: UserVerificationModelToUserVerificationMapper,
    private val userEntitledAcquisitionMapper: EntitledAcquisitionModelToEntitledAcquisitionMapper
) : BaseMapper<UserModel, User>() {
    /**
     * agreementsUpdateTimestamp is treated as seconds and converted with secondsToMillis, and a
     * null timestamp stays null. A missing cardVerificationModel is replaced by a default
     * CardVerificationModel whose status is not_applicable, so cardVerification is still built
     * when the server sends none.
     */
    override fun mapOrReturnNull(from: UserModel): User {
        return User(
            id = from.id,
            login = from.login,
            token = from.token,
            type = toUserType(from.type),
            userAgreements = UserAgreements(
                isAgreement = from.agreement ?: false,
                isMarketing = from.marketing ?: false,
                isGdprAgreementRequired = from.hasToAgreeGDPR ?: false,
                agreementsUpdateTimeInMillis = from.agreementsUpdateTimestamp?.secondsToMillis()
            ),
            advertTime = from.advertTime,
            canTryAndBuy = from.canTryAndBuy ?: false,
            subscriptions = from.subscriptions?.let { userSubscriptionModelToUserSubscriptionMapper.mapOrSkip(it) }
                ?: emptyList(),
            isNewUser = from.isNewUser,
            cardVerification = userVerificationMapper.mapOrReturnNull(
                from.cardVerificationModel ?: CardVerificationModel()
            ),
            location = toUserLocation(from.location),
            entitledAcquisitions = from.entitledAcquisitions?.let {
                userEntitledAcquisitionMapper.mapOrSkip(it)
            } ?: emptyList(),
            grOlUuid = from.grOlUuid,
            emailHash = from.emailHash
        )
    }

    /**
     * Returns null for a null model. Poland is checked before isEu, so isoCode PL gives POLAND
     * even when isEu is true. For example, DE with isEu true gives EU, and a null isoCode with
     * isEu false gives OUTSIDE_EU.
     */
    private fun toUserLocation(userLocationModel: UserLocationModel?): UserLocation? =
        userLocationModel?.let {
            if (it.isoCode == "PL") {
                UserLocation.POLAND
            } else if (it.isEu) {
                UserLocation.EU
            } else {
                UserLocation.OUTSIDE_EU
            }
        }

    /**
     * Only the exact lowercase strings match, so null, an empty string or "Premium" all give
     * GUEST.
     */
    private fun toUserType(type: String?): UserType {
        return when {
            type == "free" -> UserType.FREEMIUM
            type == "premium" -> UserType.PREMIUM
            else -> UserType.GUEST
        }
    }
}
