/*
 * Builds a storable PaperStatisticEvent from a StatisticEvent, passing its attributes and group
 * through.
 */
package pl.wp.waves.db.impl.mapper

import pl.wp.waves.mapper.Mapper
import pl.wp.waves.db.impl.PaperStatisticEvent
import pl.wp.waves.model.StatisticEvent

class StatisticEventToPaperStatisticEventMapper : Mapper<StatisticEvent, PaperStatisticEvent> {
    /**
     * The id is the event's hashCode in decimal, so events with equal hash codes get the same id.
     */
    override fun map(raw: StatisticEvent): PaperStatisticEvent =
        PaperStatisticEvent(id = raw.hashCode().toString(), attributes = raw.attributes, group = raw.group)
}
