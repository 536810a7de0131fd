/*
 * Player stat event titled "Cast " plus the type name; a non-null reason becomes the single
 * "reason" property, otherwise properties are null.
 */
package app.cast

import app.analytics2.WPPlayerStatEvent
import pl.wp.player.cast.CastEventType

class CastEvent(eventType: CastEventType, reason: String? = null) :
	WPPlayerStatEvent("Cast ${eventType.name}") {

	private val params =
		reason?.let { _ -> mapOf(Pair("reason", reason)) }

	override val properties: Map<String, String>?
		get() = params
}
