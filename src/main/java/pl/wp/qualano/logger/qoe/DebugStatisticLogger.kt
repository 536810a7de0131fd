/*
 * Writes WpStatistic events to logcat, showing only the fields whose values differ from the
 * previously logged statistic. Logging is on when the constructor flag is true or the system
 * property reads 1. This is decided once, lazily.
 */
package pl.wp.qualano.logger.qoe

import android.annotation.SuppressLint
import android.util.Log

import java.util.concurrent.ConcurrentHashMap

import pl.wp.qualano.logger._base.StatisticLogger
import pl.wp.qualano.logger.statistic.model.Statistic
import pl.wp.qualano.logger.statistic.model.WpStatistic

class DebugStatisticLogger(private val loggingEnabled: Boolean = false) : StatisticLogger {

    private val tag: String = this::class.java.simpleName

    /**
     * Because this is lazy, the reflection lookup runs on the first log call and its result is
     * kept. A later change to the property has no effect.
     */
    private val enabled: Boolean by lazy { loggingEnabled || getSystemProperty("debug.wp.qoe") == 1 }

    /**
     * Holds the parameters of the last logged statistic, whatever its category or name. The whole
     * map is replaced after each log call.
     */
    private var lastValues = ConcurrentHashMap<String, Any>()

    // Reads an int system property via reflection; -1 when it can't be read.
    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String?): Int {
        return try {
            Class.forName("android.os.SystemProperties").run {
                getMethod("getInt", String::class.java, Int::class.javaPrimitiveType!!).invoke(this, key, -1) as Int
            }
        } catch (e: Exception) {
            -1
        }
    }

    override fun log(statistic: Statistic) {
        if (!isEnabled() || statistic !is WpStatistic) {
            return
        }

        val allFields = statistic.getParams()
        val updatedFields = mutableMapOf<String, Any>()

        for (key in allFields.keys) {
            // A key missing from lastValues compares as null, so new keys always count as changed;
            // removed keys are never reported. For example, last {a=1, b=2} and now {a=1, b=3}
            // logs {b=3}.
            if (lastValues[key] != allFields[key]) {
                updatedFields[key] = allFields[key]!!
            }
        }

        val message = "[${statistic.getCategory()}] ${statistic.getName()} -> $updatedFields"
        Log.d(tag, message)

        // Copies the parameters into a new map, so the next comparison uses the values as they
        // were when logged.
        lastValues = ConcurrentHashMap(allFields)
    }

    private fun isEnabled(): Boolean = enabled
}
