/*
 * Base for title-only statistics with the user-actions group and no attributes. Equality compares
 * hash codes built by summing the title, group and attrs hashes.
 */
package logger.event

import pl.wp.qualano.logger.statistic._base.EventGroup

abstract class DefaultStatistic(title: String) : BaseStatistic(title) {

    override val group: EventGroup = EventGroup.USER_ACTIONS

    override val attrs: Map<String, Any> = emptyMap()

    override fun hashCode(): Int = title.hashCode() + group.hashCode() + attrs.hashCode()

    override fun equals(other: Any?): Boolean = hashCode() == (other?.hashCode() ?: 0)
}
