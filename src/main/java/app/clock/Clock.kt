/*
 * Gives the current time in milliseconds behind an interface, so implementations can be swapped.
 */
package app.clock

interface Clock {
    fun currentTimeMillis(): Long
}
