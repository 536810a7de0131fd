/*
 * An exception whose message names the failed Singular event's title and lists its attributes as
 * comma-separated key=value pairs.
 */
package pl.wp.qualano.logger.singular

import logger.event.BaseStatistic

class SingularEventException(event: BaseStatistic) : RuntimeException() {
    private val attributesString  = event.attrs
        .map { (key, value) -> "$key=$value" }
        .joinToString()

    override val message: String = "Failed to send Singular event ${event.title}. Attributes: $attributesString"
}
