/*
 * Returns a new Date holding the clock time of each call.
 */
package app.core

import java.util.Date

class CurrentDateProvider {

    fun currentDate(): Date {
        return Date()
    }
}
