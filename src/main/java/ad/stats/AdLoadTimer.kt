/*
 * Times an ad load and logs events built by the injected source. start stores the current time,
 * finish logs the milliseconds elapsed since then, and reportError logs a failure event. start
 * must run before finish for the elapsed value to mean anything.
 */
package ad.stats

import advertising.AdvertisingIdSource
import app.logging.AppLogger
import org.joda.time.DateTime

class AdLoadTimer(val adStatisticsFactory: AdvertisingIdSource) {
    private val lock = Unit
    private var timestamp: Long = 0L

    fun reportError(error: Throwable) {
        logError(error)
    }

    fun getTimestamp(): Long {
        synchronized(lock) {
            return timestamp
        }
    }

    fun finish() {
        logElapsed()
    }

    fun logError(error: Throwable) {
        AppLogger.instance.logEvent(adStatisticsFactory.onError(error))
    }

    fun logElapsed() {
        // Example: started at 1000 and finished at 1750 gives 750. If start was never called, the
        // stored 0 makes this the full current epoch time.
        val elapsed = DateTime.now().millis - getTimestamp()
        AppLogger.instance.logEvent(adStatisticsFactory.withTimeout(elapsed))
    }

    fun setTimestamp(value: Long) {
        synchronized(lock) {
            this.timestamp = value
        }
    }

    fun start() {
        setTimestamp(DateTime.now().millis)
    }

}
