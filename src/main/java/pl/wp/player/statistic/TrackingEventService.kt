/*
 * Contract for sending capping requests and tracking URLs, optionally tied to a clip event, and
 * for releasing resources.
 */
package pl.wp.player.statistic

import pl.wp.player.entity.ClipType
import pl.wp.player.model.ClipEvent

interface TrackingEventService {

    fun requestCapping(cappingUrl: String)

    fun trackEvent(url: String, clipEvent: ClipEvent?, clipType: ClipType?)

    fun trackUrl(url: String)

    fun onDestroy()
}
