/*
 * Translates three app event types into Firebase Analytics events, each with a fixed event name
 * and its own parameter bundle. The registrations are built once into a delegate handler, and
 * handle forwards every event to it.
 */
package pl.wp.qualano.analytics.logger.firebase

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import event.dispatch.EventHandler
import event.dispatch.EventHandlerRegistry
import event.dispatch.build
import event.dispatch.register
import app.events.Event
import app.analytics4.OutboundLinkClickEvent
import app.analytics4.PageViewEvent
import app.analytics4.ScreenViewEvent

class FirebaseAnalyticsRegistry(private val analytics: FirebaseAnalytics) : EventHandler {

    /**
     * Built in the property initializer, after the constructor has set analytics.
     */
    private val delegate: EventHandler = build {
        registerListeners(analytics, this)
    }

    private fun registerListeners(
        analytics: FirebaseAnalytics,
        registry: EventHandlerRegistry
    ) = with(analytics) {
        registry.register<ScreenViewEvent> {
            logEvent(
                "screen_view", bundleOf(
                    "screen_name" to it.screenName,
                    "screen_class" to it.screenClass,
                    "content_group" to it.contentGroup,
                )
            )
        }

        registry.register<OutboundLinkClickEvent> {
            // Marks the click as outbound and sends both the full URL and its host.
            logEvent(
                "click_outbound_link", bundleOf(
                    "link_url" to it.uri.toString(),
                    "link_domain" to it.uri.host,
                    "content_group" to it.contentGroup,
                    "outbound" to true,
                )
            )
        }

        registry.register<PageViewEvent> {
            // A missing path becomes an empty string and a missing referrer becomes a fixed
            // placeholder, so both keys always hold text.
            logEvent(
                "page_view", bundleOf(
                    "page_location" to it.uri.toString(),
                    "page_path" to (it.uri.path ?: ""),
                    "page_referrer" to (it.referrer ?: "First Page View"),
                    "page_title" to it.title,
                    "content_group" to it.contentGroup,
                )
            )
        }
    }

    /**
     * Only forwards the event; the delegate matches it to its registered handler.
     */
    override suspend fun handle(event: Event) {
        delegate.handle(event)
    }
}
