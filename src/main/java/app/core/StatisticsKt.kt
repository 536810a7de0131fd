/*
 * Routes statistics to fixed sets of logger classes through LoggerHub.dispatchStatistic, with each
 * extension choosing which trackers receive an event. Only trackScreenChange filters events: it
 * drops a screen event whose screen_name matches the last one reported, using lastScreenName
 * guarded by lock. Every other function forwards without checks.
 */
package app.core

import app.analytics5.FacebookEventTracker
import app.analytics6.AnalyticsLogger
import app.analytics7.GemiusAudienceTracker
import app.analytics8.AnalyticsEventTracker
import app.analytics10.AndroidTvStatisticLogger
import app.analytics10.MobileStatisticLogger
import app.logging2.LoggerHub
import app.statistics.singular.StatisticsTracker
import app.statistics2.StatisticEvent
import logger.event.BaseStatistic
import logger.event.ScreenStatistic
import logger.event.register.FacebookStatistic
import pl.wp.qualano.logger.dotgif.DotGifLogger
import pl.wp.qualano.logger.smartlook.SmartLookLogger

fun LoggerHub.trackScreen(screenName: String) {
    dispatchStatistic(ScreenStatistic(screenName), listOf(GemiusAudienceTracker::class, DotGifLogger::class))
}

fun LoggerHub.trackEvent(statistic: FacebookStatistic) {
    dispatchStatistic(statistic, listOf(FacebookEventTracker::class))
}

/**
 * Shared across threads, so it is read and written only inside synchronized(lock) in
 * trackScreenChange.
 */
@JvmField
var lastScreenName: String? = null

@JvmField
val lock = Any()

fun LoggerHub.trackScreenChange(statistic: BaseStatistic) {
    val attrs = statistic.attrs
    // A missing key or a non-String value gives null; such events skip the duplicate check, are
    // always dispatched and leave lastScreenName unchanged.
    val screenName = attrs.entries.firstOrNull { it.key == "screen_name" }?.value as? String
    if (screenName.isNullOrEmpty().not()) {
        // Skip the event when the same screen was already reported last
        synchronized(lock) {
            val last = lastScreenName
            // Example: "home" then "home" sends only the first event. "home", "epg", "home" sends
            // all three. "home", an event without a name, then "home" sends the first two events
            // and drops the third.
            if (screenName != last) {
                lastScreenName = screenName
            } else {
                return
            }
        }
    }
    dispatchStatistic(statistic, listOf(AnalyticsLogger::class))
}

fun LoggerHub.trackCustomEvent(statistic: StatisticEvent) {
    dispatchStatistic(statistic, listOf(AnalyticsEventTracker::class))
}

fun LoggerHub.trackToVideoLoggers(statistic: BaseStatistic) {
    dispatchStatistic(statistic, listOf(AndroidTvStatisticLogger::class, MobileStatisticLogger::class))
}

fun LoggerHub.trackToAllLoggers(statistic: BaseStatistic) {
    dispatchStatistic(statistic, listOf(AnalyticsLogger::class, AndroidTvStatisticLogger::class, MobileStatisticLogger::class))
}

fun LoggerHub.trackToRemoteLogger(statistic: BaseStatistic) {
    dispatchStatistic(statistic, listOf(StatisticsTracker::class))
}

fun LoggerHub.trackToSmartLook(statistic: BaseStatistic) {
    dispatchStatistic(statistic, listOf(SmartLookLogger::class))
}
