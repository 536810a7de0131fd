package pl.wp.player

enum class ExoPlayerState {
    STATE_IDLE,
    STATE_BUFFERING,
    STATE_READY,
    STATE_ENDED,
    STATE_RENDERED_FIRST_FRAME;

    companion object {
        // Maps player playback state values; 5 marks the first rendered frame
        fun fromState(state: Int) = when (state) {
            2 -> STATE_BUFFERING
            3 -> STATE_READY
            4 -> STATE_ENDED
            5 -> STATE_RENDERED_FIRST_FRAME
            else -> STATE_IDLE
        }
    }
}
