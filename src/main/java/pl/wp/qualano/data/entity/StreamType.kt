/*
 * Stream types, each paired with a one-letter simpleName: h, d or u.
 */
package pl.wp.qualano.data.entity

enum class StreamType(val simpleName: String) {
    HLS("h"),
    DASH("d"),
    UNKNOWN("u")
}
