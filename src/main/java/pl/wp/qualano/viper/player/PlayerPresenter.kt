package pl.wp.qualano.viper.player

import app.events3.ChannelSelection
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.viper._base.presenter.BasePresenter

/**
 * The player found on the presenter bus: other screens hand it channel selections and playback
 * commands, which it passes to the attached player view. With no view attached they do nothing.
 */
class PlayerPresenter : BasePresenter<PlayerControl>() {

    /**
     * A selected channel (manual or automatic) is played; clearing the selection stops playback.
     */
    fun handlePlaybackEvent(selection: ChannelSelection) {
        when (selection) {
            is ChannelSelection.Selected -> view?.playChannel(selection.channel)
            ChannelSelection.Unselected -> view?.stop()
        }
    }

    fun isPlayingAd(): Boolean = view?.isPlayingAd() ?: false

    fun setFullScreenState(state: FullScreenState) {
        view?.setFullScreenState(state)
    }

    fun play() {
        view?.play()
    }

    fun pause() {
        view?.pause()
    }

    fun notifyStop() {
        view?.stop()
    }

    /**
     * Playback is left for good: the player is released, not only stopped.
     */
    fun notifyClose() {
        view?.releasePlayer()
    }

    fun notifyReset() {
        view?.resetPlayer()
    }

    fun stopAfterLongIdle() {
        view?.stop()
    }

    /**
     * Starts the current channel again (after its stream was closed or a cast session started);
     * nothing happens when no live channel is playing.
     */
    fun emitRefresh() {
        view?.let { player -> player.channel?.let(player::playChannel) }
    }

    fun refreshPlayer() = emitRefresh()

    /**
     * The stream limit dialog stops the player before the live chat opens; playback restarts
     * only on a later refresh.
     */
    fun notifyRestart() {
        view?.stop()
    }

    /**
     * The stream limit dialog pauses the player while the active streams are shown.
     */
    fun notifyPlaybackRestarted() {
        view?.pause()
    }
}
