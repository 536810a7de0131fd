package pl.wp.qualano.usecase.vod

/**
 * Represents a source that can provide the current time.
 */
interface TimeProvider {
    /**
     * Wall-clock time in epoch milliseconds, behind an interface so callers can supply a fixed
     * clock.
     */
    fun currentTimeMillis(): Long
}
