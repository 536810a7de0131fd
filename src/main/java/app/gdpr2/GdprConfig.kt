/*
 * Immutable value holding one decision per consent category, each defaulting to NOT_SET, plus an
 * optional screen and decision time.
 */
package app.gdpr2

import pl.wp.qualano.data.entity.gpdr.GdprDecision
import pl.wp.qualano.data.entity.gpdr.GdprScreen

data class GdprConfig(
    val cookie: GdprDecision = GdprDecision.NOT_SET,
    val marketing: GdprDecision = GdprDecision.NOT_SET,
    val fingerprint: GdprDecision = GdprDecision.NOT_SET,
    val geolocation: GdprDecision = GdprDecision.NOT_SET,
    val screen: GdprScreen? = null,
    val decisionTimeInMillis: Long? = null
)
