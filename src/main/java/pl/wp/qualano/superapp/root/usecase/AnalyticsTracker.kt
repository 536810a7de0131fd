/*
 * Turns a focus event into one analytics event, named by its focus state and tagged with its
 * current page's title as the content group.
 */
package pl.wp.qualano.superapp.root.usecase

import app.analytics4.AnalyticsParams
import app.analytics4.withContentGroup
import app.focus.FocusEvent

class AnalyticsTracker(
    private val analyticsTracker: app.analytics4.AnalyticsTracker
) {
    fun track(event: FocusEvent) {
        analyticsTracker.trackEvent(
            name = event.state.eventName,
            params = AnalyticsParams()
                .withContentGroup(event.currentPage.pageTitle).map
        )
    }
}
