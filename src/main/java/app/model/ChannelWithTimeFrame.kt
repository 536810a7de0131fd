/*
 * Pairs a channel with a date window.
 */
package app.model

import java.util.Date
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.Channel

data class ChannelWithTimeFrame(
    val channel: Channel,
    val startDate: Date,
    val endDate: Date
) {
    /**
     * The new window starts at the old end and ends one Joda calendar day later, whatever the old
     * length.
     */
    fun shiftToNextDay(): ChannelWithTimeFrame =
        copy(startDate = this.endDate, endDate = DateTime(this.endDate).plusDays(1).toDate())
}
