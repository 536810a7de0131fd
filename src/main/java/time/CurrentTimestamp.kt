package time

/**
 * The device's wall-clock time in milliseconds.
 */
fun currentTimestamp(): Long = System.currentTimeMillis()
