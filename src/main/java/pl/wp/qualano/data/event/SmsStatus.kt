package pl.wp.qualano.data.event

/**
 * Enum represents Group associated with SMS send status
 */
enum class SmsStatus {
    /**
     * Delivery and send outcomes share this enum with the failure reasons.
     */
    DELIVERED,
    SENT,
    NO_CONNECTION,
    NO_SERVICE,
    NO_PDU,
    GENERIC_FAILURE,
    DELIVERY_FAILURE,
    UNKNOWN_ERROR
}
