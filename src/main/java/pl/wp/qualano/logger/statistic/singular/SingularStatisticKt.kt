@file:JvmName("SingularStatisticKt")

package pl.wp.qualano.logger.statistic.singular

import com.singular.sdk.Events

/**
 * The event name is event.toString(); with no builder block the statistic carries an empty
 * attribute set.
 */
fun singularEvent(event: Events, buildAttributes: SingularAttributesBuilder.() -> Unit = {}): SingularStatistic =
    create(event.toString(), buildAttributes)

fun create(event: String, buildAttributes: SingularAttributesBuilder.() -> Unit): SingularStatistic =
    SingularAttributesBuilder()
        .apply(buildAttributes)
        .build()
        .let { SingularStatistic(event, it) }
