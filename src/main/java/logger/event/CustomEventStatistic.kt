/*
 * Statistic for a named custom event: the name is the title, optional attributes, and the group is
 * always user actions.
 */
package logger.event

import pl.wp.qualano.logger.statistic._base.EventGroup

data class CustomEventStatistic(
    val eventName: String,
    override val attrs: Map<String, Any> = emptyMap()
) : BaseStatistic(eventName) {

    override val group: EventGroup = EventGroup.USER_ACTIONS
}
