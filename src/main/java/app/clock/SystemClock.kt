/*
 * Returns the JVM wall-clock time from System.currentTimeMillis.
 */
package app.clock

class SystemClock : Clock {
    override fun currentTimeMillis() = System.currentTimeMillis()
}
