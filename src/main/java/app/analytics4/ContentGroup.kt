package app.analytics4

/**
 * Adds the `content_group` param carrying the screen's content group.
 */
internal fun AnalyticsParams.withContentGroup(contentGroup: String): AnalyticsParams = plusParam("content_group" to contentGroup)
