/*
 * Wraps a VerificationStatus, which defaults to NOT_APPLICABLE when none is given.
 */
package app.model

import pl.wp.qualano.data.entity.VerificationStatus

data class CardVerification(
    val status: VerificationStatus = VerificationStatus.NOT_APPLICABLE
)
