package pl.wp.qualano.usecase.vod

/**
 * Provides the current system time in milliseconds.
 */
class SystemTimeProvider : TimeProvider {
    /**
     * Follows the device clock, so values can jump when the system time is changed.
     */
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
