package pl.wp.qualano.data.entity

/**
 * this class represent access status for channel
 *
 */
enum class AccessStatus  {
    /**
     * UNKNOWN is the default used by Channel when no status is given.
     */
    FREE, SUBSCRIBED, UNSUBSCRIBED, UNKNOWN
}
