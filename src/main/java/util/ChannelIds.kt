package util

/**
 * A channel's id as the server's number, or null when it is not one.
 */
fun parseChannelId(id: String): Int? = id.toIntOrNull()
