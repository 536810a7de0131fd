package app.model

/**
 * The programme now on a channel, as the channel list shows it.
 */
data class SimpleEpg(val channelId: String, val title: String, val genre: String)
