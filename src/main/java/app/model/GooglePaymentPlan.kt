/*
 * Immutable plan record pairing an Int id and a googleId string with a Joda-Time Period.
 */
package app.model

import org.joda.time.Period

data class GooglePaymentPlan(
        val id: Int,
        val googleId: String,
        val name: String,
        val period: Period,
        val recurring: Boolean
)
