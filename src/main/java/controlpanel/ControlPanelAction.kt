package controlpanel

/**
 * What the user asks of the player through the control panel.
 */
sealed class ControlPanelAction {

    class Play : ControlPanelAction()

    class Pause : ControlPanelAction()

    class PlayerReady : ControlPanelAction()

    /** A seek to [seek] milliseconds. */
    class Seek(val seek: Long) : ControlPanelAction()

    class Retry : ControlPanelAction()

    class Unmute : ControlPanelAction()

    class Reset : ControlPanelAction()

    object SeekBack : ControlPanelAction()

    object SeekForward : ControlPanelAction()

    class HideControls : ControlPanelAction()

    class Skip : ControlPanelAction()

    class Replay : ControlPanelAction()

    /** A tap on the video while an ad plays. */
    class ClickThrough : ControlPanelAction()

    class FullScreen : ControlPanelAction()

    object Live : ControlPanelAction()

    object Favourite : ControlPanelAction()

    object Chat : ControlPanelAction()
}
