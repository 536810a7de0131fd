/*
 * Forwards events whose name contains "gps" to the wrapped logger, but only in processes whose
 * one-time sampling draw succeeded; all other events are dropped.
 */
package analytics2

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.f_2
import kotlin.random.Random

class AnalyticsLogger(context: Context) {

    private val facebookLogger: f_2 = f_2(context)

    fun logEvent(eventName: String?, parameters: Bundle?) {
        if (isSampleEnabled && this.isGpsEvent(eventName)) {
            this.facebookLogger.g(eventName, parameters)
        }
    }

    fun isGpsEvent(eventName: String?): Boolean {
        return eventName != null && eventName.contains("gps")
    }

    companion object {

        /**
         * Drawn once when the class loads, so roughly one process in ten thousand logs anything.
         */
        private val isSampleEnabled = Random.nextDouble() <= 0.0001
    }
}
