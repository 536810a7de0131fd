/*
 * Runs the attribute lambda on a fresh AttributeBuilder and wraps its map in an AnalyticsEvent;
 * the Events overload uses the constant's string as title.
 */
package app.analytics3

import com.singular.sdk.Events

fun createEventFor(event: Events, buildAttributes: AttributeBuilder.() -> Unit = {}): AnalyticsEvent = createEvent(event.toString(), buildAttributes)

fun createEvent(event: String, buildAttributes: AttributeBuilder.() -> Unit): AnalyticsEvent {
	val builder = AttributeBuilder()
	builder.buildAttributes()

	return AnalyticsEvent(event, builder.attributes)
}
