package controlpanel

import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.view.controlpanel.MinimalAge

/**
 * What the control panel shows of a clip before it plays: its texts and where playback stands.
 */
class ControlPanelInitialData(
    val title: String?,
    val description: String?,
    val minimalAge: MinimalAge,
    val currentPosition: Long,
    val duration: Long,
    val fullScreenState: FullScreenState,
    val isLive: Boolean,
    val isAutoPlay: Boolean,
    val hasTimeline: Boolean,
)
