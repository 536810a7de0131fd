/*
 * Reports a Realm file removal outcome with success and, when a cause is given, its message or
 * else its toString.
 */
package analytics.events

import logger.event.DefaultStatistic

data class RealmRemovalStatistic constructor(
    private val success: Boolean,
    private val cause: Throwable? = null
) : DefaultStatistic("Realm file removal") {

    private val parameters = mutableMapOf<String, String>().also { map ->
        map["success"] = success.toString()
        cause?.let { map["cause"] = it.message ?: it.toString() }
    }

    override val attrs: MutableMap<String, String> get() = parameters
}
