package app.player.control

/**
 * The player's set-up and state as a host screen sees it.
 */
interface PlayerStateView {

    fun initPlayer()

    fun initPlayerListeners()

    fun isPlayingAdOrHidden(): Boolean
}
