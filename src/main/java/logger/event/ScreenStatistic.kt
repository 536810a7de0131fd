/*
 * Statistic for a named screen: the name is the title, optional attributes, and the group is
 * always user actions.
 */
package logger.event

import pl.wp.qualano.logger.statistic._base.EventGroup

data class ScreenStatistic(
    val name: String,
    override val attrs: Map<String, Any> = emptyMap()
) : BaseStatistic(name) {

    override val group: EventGroup = EventGroup.USER_ACTIONS
}
