/*
 * The storage form of an event: its key, its book's group, and the raw attributes.
 */
package pl.wp.waves.db.impl

import pl.wp.waves.model.EventGroup

data class PaperStatisticEvent(val id: String, val group: EventGroup, val attributes: Map<String, Any>)
