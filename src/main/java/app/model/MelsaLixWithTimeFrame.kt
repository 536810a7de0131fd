/*
 * Groups EPG channels with a Joda DateTime start and end.
 */
package app.model

import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel

data class MelsaLixWithTimeFrame(
    val channels: List<EpgChannel>,
    val startDate: DateTime,
    val endDate: DateTime
)
