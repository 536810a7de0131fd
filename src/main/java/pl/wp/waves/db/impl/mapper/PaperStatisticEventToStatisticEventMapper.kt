/*
 * Turns a stored PaperStatisticEvent back into a StatisticEvent by copying only its attributes map
 * and group; the stored id is dropped.
 */
package pl.wp.waves.db.impl.mapper

import pl.wp.waves.mapper.Mapper
import pl.wp.waves.db.impl.PaperStatisticEvent
import pl.wp.waves.model.EventGroup
import pl.wp.waves.model.StatisticEvent

class PaperStatisticEventToStatisticEventMapper : Mapper<PaperStatisticEvent, StatisticEvent> {
    override fun map(raw: PaperStatisticEvent): StatisticEvent {
        val group: EventGroup = raw.group
        val attributes: Map<String, Any> = raw.attributes
        return StatisticEvent(attributes, group)
    }
}
