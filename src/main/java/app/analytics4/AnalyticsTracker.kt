/*
 * Tracks named events with string params; the nested no-op tracker ignores every call.
 */
package app.analytics4

interface AnalyticsTracker {
    fun trackEvent(name: String, params: Map<String, String>)

    object NoOpAnalyticsTracker : AnalyticsTracker {
        override fun trackEvent(name: String, params: Map<String, String>) = Unit
    }
}
