package ih

import pl.wp.qualano.logger.statistic.ga360.StreamStatistic

/**
 * Builds the "stream" statistic of one action: the action's name (and a time shift's seconds), the
 * user's possessed bundles, then the stream's own attributes put by the block.
 */
fun buildStreamStatistic(
    action: StreamStatistic.StreamAction,
    possessedBundlesNames: List<String>,
    block: MutableMap<String, Any>.() -> Unit
): StreamStatistic {
    val attrs = mutableMapOf<String, Any>("action" to action.name)
    if (action is StreamStatistic.StreamAction.TimeShift) attrs["ts_value"] = action.tsValue
    attrs.putValue("bundles", possessedBundlesNames.takeIf { it.isNotEmpty() }?.joinToString(","))
    attrs.block()
    return StreamStatistic("stream", attrs)
}

/** Puts the value only when there is one. */
fun MutableMap<String, Any>.putValue(key: String, value: Any?) {
    if (value != null) put(key, value)
}
