package util

/**
 * A DVR window given in seconds (the stream's dvr_window) as the "dvr" parameter takes it, in
 * milliseconds.
 */
fun Int.toDvrWindowValue(): Long = this * 1000L
