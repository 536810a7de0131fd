/*
 * Converts the server's status string to a VerificationStatus by comparing it with each enum
 * constant's name, lowercased in the root locale so the result doesn't depend on the device
 * language. Only an exact lowercase match works; any other value, including uppercase, gives
 * NOT_APPLICABLE.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper

import app.model.CardVerification
import java.util.Locale
import pl.wp.qualano.data.entity.VerificationStatus
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.CardVerificationModel

class UserVerificationModelToUserVerificationMapper : BaseMapper<CardVerificationModel, CardVerification>() {
    override fun mapOrReturnNull(from: CardVerificationModel): CardVerification {
        return CardVerification(
            status = VerificationStatus.values()
                .firstOrNull { it.name.lowercase(Locale.ROOT) == from.status }
                ?: VerificationStatus.NOT_APPLICABLE
        )
    }
}
