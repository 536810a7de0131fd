/*
 * Converts a domain User into its database row and encodes enums as strings. Once the row is
 * built, it hands the nested subscription and acquisition lists to the injected mappers.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper

import app.model.User
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel

class UserToUserDbModelMapper(
    private val userSubscriptionMapper: UserSubscriptionToUserSubscriptionDbModelMapper,
    private val entitledAcquisitionMapper: EntitledAcquisitionToEntitledAcquisitionDbModelMapper,
) : BaseMapper<User, UserDbModel>() {
    /**
     * Type is stored as the enum name. Status and location are lowercased so that
     * UserDbModelToUserMapper can read them back.
     */
    override fun mapOrReturnNull(from: User) =
        UserDbModel(
            id = from.id,
            login = from.login,
            token = from.token,
            type = from.type.name,
            agreement = from.userAgreements.isAgreement,
            marketing = from.userAgreements.isMarketing,
            hasToAgreeGDPR = from.userAgreements.isGdprAgreementRequired,
            agreementsUpdateTimeInMillis = from.userAgreements.agreementsUpdateTimeInMillis,
            canTryAndBuy = from.canTryAndBuy,
            advertTime = from.advertTime,
            isNewUser = from.isNewUser,
            cardVerificationStatus = from.cardVerification.status.name.lowercase(),
            location = from.location?.name?.lowercase(),
            grOlUuid = from.grOlUuid,
            emailHash = from.emailHash
        ).apply {
            // Inside apply, this is the new row, so withUser is set before each subscription is
            // mapped, and mapOrThrow gets a non-null result.
            subscriptions = from.subscriptions.map {
                                                    userSubscriptionMapper.withUser(this).mapOrThrow(from = it)
                                                }
            entitledAcquisitions = entitledAcquisitionMapper.mapOrSkip(from.entitledAcquisitions)

        }
}
