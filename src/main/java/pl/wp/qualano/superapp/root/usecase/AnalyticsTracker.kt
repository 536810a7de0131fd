package pl.wp.qualano.superapp.root.usecase

import analytics.LogEvent
import analytics.copyParams
import analytics.withContentGroup
import app.focus.FocusEvent

class AnalyticsTracker(
    private val logEvent: LogEvent
) {
    /**
     * Event name comes from the focus state and the content group from the current page title, on
     * top of copied base params.
     */
    fun track(event: FocusEvent) {
        logEvent.trackEvent(
            event = event.state.eventName,
            params = copyParams()
                .withContentGroup(event.currentPage.pageTitle)
        )
    }
}
