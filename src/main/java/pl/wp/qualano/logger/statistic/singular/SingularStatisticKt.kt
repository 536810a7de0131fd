/*
 * Builds SingularStatistic values from an event name and the attributes collected by running a
 * lambda on a new AttributeBuilder.
 */
@file:JvmName("SingularStatisticKt")

package pl.wp.qualano.logger.statistic.singular

import app.analytics3.AttributeBuilder
import com.singular.sdk.Events

/**
 * The event's toString() becomes the name, and by default no attributes are added.
 */
fun singularEvent(event: Events, buildAttributes: AttributeBuilder.() -> Unit = {}): SingularStatistic =
    create(event.toString(), buildAttributes)

fun create(event: String, buildAttributes: AttributeBuilder.() -> Unit): SingularStatistic =
    AttributeBuilder()
        .apply(buildAttributes)
        .attributes
        .let { SingularStatistic(event, it) }
