/*
 * Analytics event for a skipped advert; its properties are always null.
 */
package app.ads.events

import app.analytics2.WPPlayerStatEvent

class AdvertSkippedEvent : WPPlayerStatEvent(title = "Advert skipped") {

    val value = null

    override val properties: Nothing?
        get() = value
}
