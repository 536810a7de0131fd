/*
 * Base for logged statistics: a title, an event group and an attribute map.
 */
package logger.event

import pl.wp.qualano.logger.statistic._base.EventGroup

abstract class BaseStatistic(open val title: String) {

    abstract val group: EventGroup

    abstract val attrs: Map<String, Any>
}
