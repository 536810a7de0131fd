/*
 * Pairs a start and end DateTime, serialized through DateTimeSerializer under a fixed serial name.
 * Both fields default to epoch millisecond 0 when absent. Equality and hashing cover both
 * instants.
 */
package pl.wp.qualano.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import app.serialization.DateTimeSerializer

@Serializable
@SerialName("light_package_promotion_time_window")
class ZalriNiaPromoTimeWindow(
    @Serializable(with = DateTimeSerializer::class)
    val startDate: DateTime = DateTime(0L),
    @Serializable(with = DateTimeSerializer::class)
    val endDate: DateTime = DateTime(0L)
) {
    /**
     * Joda DateTime equality compares the instant and also the chronology, including its time
     * zone. The same moment in two zones therefore makes two windows unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ZalriNiaPromoTimeWindow) {
            return false
        }

        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString() = "ZalriNiaPromoTimeWindow(startDate=$startDate, endDate=$endDate)"
}
