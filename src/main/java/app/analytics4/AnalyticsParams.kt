package app.analytics4

/** Immutable wrapper around event params; defaults to no params. */
@JvmInline
internal value class AnalyticsParams(val map: Map<String, String> = emptyMap()) {
    /** Returns a NEW params wrapper with [pair] added, leaving the original untouched. */
    fun plusParam(pair: Pair<String, String>): AnalyticsParams = AnalyticsParams(map + pair)
}
