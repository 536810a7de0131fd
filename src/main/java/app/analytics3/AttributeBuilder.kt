/*
 * Collects attributes into a map keyed by each attribute's string form; a repeated key overwrites
 * the earlier value.
 */
package app.analytics3

import com.singular.sdk.Attributes

class AttributeBuilder {
	val attributes = mutableMapOf<String, Any>()

	fun put(attribute: Attributes, value: Any) {
		attributes[attribute.toString()] = value
	}
}
