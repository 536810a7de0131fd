/*
 * Wraps a player statistic event as a BaseStatistic named by the event title, in the user-actions
 * group.
 */
package app.analytics9

import app.analytics2.WPPlayerStatEvent
import logger.event.BaseStatistic
import pl.wp.qualano.logger.statistic._base.EventGroup

class EventMapper {

    fun toMappedEvent(event: WPPlayerStatEvent): BaseStatistic = MappedEvent(event)

    class MappedEvent(
        private val event: WPPlayerStatEvent
    ) : BaseStatistic(event.title) {

        @Suppress("UNCHECKED_CAST")
        override val attrs get() = (event.properties ?: emptyMap()) as Map<String, Any>

        override val group get() = EventGroup.USER_ACTIONS

    }

}
