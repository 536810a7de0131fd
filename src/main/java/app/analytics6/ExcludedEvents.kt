package app.analytics6

// Events whose lowercased title contains any of these are not sent to analytics.
val excludedEventPatterns = listOf("tracking event", "tracking url", "stream_keep_alive")
