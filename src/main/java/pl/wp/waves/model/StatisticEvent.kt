package pl.wp.waves.model

/**
 * One statistic for the Waves tracker: its attributes and the group it is sent with.
 */
data class StatisticEvent(val attributes: Map<String, Any>, val group: EventGroup)
