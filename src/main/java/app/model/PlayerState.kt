package app.model

/** What the TV player reports to its screen's presenter: a channel set on it, then a seek of its stream. */
sealed class PlayerState {

    class ChannelEvent : PlayerState()

    class SeekEvent : PlayerState()
}
