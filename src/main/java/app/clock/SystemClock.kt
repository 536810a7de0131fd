package app.clock

/**
 * Implementation backed by the JVM system wall clock.
 */
class SystemClock : Clock2 {
    override fun currentTimeMillis() = System.currentTimeMillis()
}
