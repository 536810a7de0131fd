/*
 * Records one PIN login attempt, with its outcome, attempt count and duration, as string
 * attributes for the DefaultStatistic base labelled "Pin Login Attempt".
 */
package pl.wp.qualano.logger.statistic

import app.core.millisToSeconds
import logger.event.DefaultStatistic

data class PinLoginAttemptStatistic(
    val status: PinLoginStatus,
    val attempts: Int,
    val operationDurationInMillis: Long
) : DefaultStatistic("Pin Login Attempt") {

    enum class PinLoginStatus {
        SUCCESS,
        CANCELLED,
        FAILED_WRONG_CODE,
        FAILED_WRONG_RECAPTCHA,
        FAILED_UNKNOWN;

        /**
         * Readable labels replace constant names, so FAILED_WRONG_CODE is reported as "Failed
         * wrong code".
         */
        override fun toString(): String {
            return when (this) {
                SUCCESS -> "Success"
                CANCELLED -> "Cancelled"
                FAILED_WRONG_CODE -> "Failed wrong code"
                FAILED_WRONG_RECAPTCHA -> "Failed wrong Recaptcha"
                FAILED_UNKNOWN -> "Failed unknown error"
            }
        }
    }

    /**
     * Built once at construction, with the duration converted from milliseconds by
     * millisToSeconds.
     */
    override val attrs: Map<String, String> = mapOf(
        "status" to status.toString(),
        "attempt count" to attempts.toString(),
        "operation time" to operationDurationInMillis.millisToSeconds().toString()
    )
}
