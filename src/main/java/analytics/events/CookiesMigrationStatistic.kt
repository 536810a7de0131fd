/*
 * Reports one cookies migration attempt as string attributes, with success always present and
 * cause only when a Throwable was given. equals and hashCode compare exactly these two properties.
 */
package analytics.events

import logger.event.DefaultStatistic

class CookiesMigrationStatistic constructor(
    private val success: Boolean,
    private val cause: Throwable? = null
) : DefaultStatistic("Cookies migration attempt") {

    private val parameters = mutableMapOf<String, String>().also { map ->
        map["success"] = success.toString()
        // The message is preferred, and a Throwable with a null message falls back to toString,
        // which then is its class name.
        cause?.let { map["cause"] = it.message ?: it.toString() }
    }

    override val attrs: MutableMap<String, String> get() = parameters

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CookiesMigrationStatistic) return false

        if (success != other.success) return false
        // Throwable keeps identity equals, so causes match only when they are the same instance.
        if (cause != other.cause) return false

        return true
    }

    override fun hashCode(): Int {
        var result = success.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CookiesMigrationAttemptStatistic(success=$success, cause=$cause)"
    }

}
