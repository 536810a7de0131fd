package app.analytics9

import app.analytics2.WPPlayerStatEvent
import logger.event.BaseStatistic
import pl.wp.qualano.logger.statistic._base.EventGroup

class EventMapper {

    /**
     * Wraps the event without copying it; title, attributes and group are read from the wrapped
     * event.
     */
    fun toMappedEvent(event: WPPlayerStatEvent): BaseStatistic = MappedEvent(event)

    class MappedEvent(
        private val event: WPPlayerStatEvent
    ) : BaseStatistic(event.title) {

        // A null property map is sent as an empty map, so getAttrs never returns null.
        override fun getAttrs() = event.properties ?: emptyMap()

        // Every player statistic is filed under USER_ACTIONS, whatever its title.
        override fun getGroup() = EventGroup.USER_ACTIONS

    }

}
