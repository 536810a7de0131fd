/*
 * Maps manifest request, channel and stream failures to numeric codes, with each constant keeping
 * its number in code: 900 through 912 in declaration order, then 916, and INTERNAL_ERROR at 4000.
 */
package pl.wp.player.qoe

enum class ManifestError(val code: Int) {
    // manifest requests errors:
    MISSING_HEADER_X_ORIGINAL_URI(900),
    MISSING_HEADER_CLIENT_IP(901),

    // channel errors:
    CHANNEL_BLACKOUT(902),
    CHANNEL_HIDDEN(903),
    CHANNEL_OTHER_ERROR(904),

    // other:
    URI_VALIDATION_FAILED(905),
    STREAM_EXPIRED(906),
    STREAM_INTERRUPTED_BY_OTHER_DEVICE(907),
    STREAM_NOT_FOUND(908),
    SESSION_NOT_FOUND(909),
    DEVICE_NOT_SUPPORTED_V2(910),
    PACKAGE_EXPIRED(911),
    DEVICE_NOT_SUPPORTED_V1(912),
    STREAM_CONSUMPTION_OVER_LIMIT(916),
    INTERNAL_ERROR(4000),
}
