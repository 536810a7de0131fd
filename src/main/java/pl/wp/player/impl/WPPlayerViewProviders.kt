/*
 * Holds factory functions that build the media player, the control panel presenter, the ad
 * controller, the cast manager and the visibility notifier for a WPPlayerView. The presenter
 * factory also takes a Player2, and the notifier factory takes two-action lifecycle callbacks.
 */
package pl.wp.player.impl

import ads.VideoAdController
import ui.callbacks.ViewLifecycleCallbacks
import app.player.contract.Player2
import controlpanel.ControlPanelPresenter
import pl.wp.player.cast.CastManager
import pl.wp.player.view.WPPlayerView

internal class WPPlayerViewProviders(
    val getMediaPlayerView: (WPPlayerView) -> Player2,
    val getControlPanelPresenter: (WPPlayerView, Player2) -> ControlPanelPresenter,
    val getIma3Player: (WPPlayerView) -> VideoAdController,
    val getCastManager: (WPPlayerView) -> CastManager,
    val getVisibilityNotifier: (WPPlayerView, ViewLifecycleCallbacks.TwoActionCallbacks) -> ViewLifecycleCallbacks,
)
