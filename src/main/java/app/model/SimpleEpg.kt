package app.model

/**
 * The current programme of one channel, as the channel list shows it.
 */
data class SimpleEpg(
    val channelId: String,
    val title: String,
    val genre: String
)
