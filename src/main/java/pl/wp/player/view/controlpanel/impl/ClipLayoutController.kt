/*
 * Sets which panel controls show for the clip now playing by calling ControlPanelView show and
 * hide methods picked from the request's clip type and roll kind. Both apply methods test IMA3
 * first, then the roll kind, and only applyClipLayout ends by refreshing the quality button.
 */
package pl.wp.player.view.controlpanel.impl

import adrequest.AdRequest
import pl.wp.player.entity.ClipType

/** The ad server's rolls that come after the clip has started. */
private val AdRequest.isPostroll: Boolean
    get() = clipType == ClipType.MIDROLL_VIDEO || clipType == ClipType.MIDROLL_AUDIO

class ClipLayoutController(private val view: ControlPanelView) {

    /**
     * IMA3 clips get live controls disabled and bars reset; other clips split only on isPreroll,
     * so midroll clips fall into the else branch with the title and skip button.
     */
    fun applyClipLayout(clipLayoutInitData: AdRequest) {
        if (clipLayoutInitData.clipType == ClipType.IMA3) {
            view.disableLiveControls()
            view.resetBarsVisibility()
            view.hideAdNumber()
        } else {
            if (clipLayoutInitData.isPreroll) {
                    view.showLiveBar()
            } else {
                view.showTitle()
                view.showSkipAdButton()
                view.hideCast()
            }
        }
        refreshControls()
    }

    /**
     * Midroll kinds are tested before isPreroll here, so a request matching both takes the midroll
     * branch.
     */
    fun applyClipControls(clipLayoutInitData: AdRequest) {
        if (clipLayoutInitData.clipType == ClipType.IMA3) {
            view.showBadge()
            view.hideAudioTrack()
            view.resetBarsVisibility()
            view.hideAdNumber()
        } else {
            if (clipLayoutInitData.isPostroll) {
                view.showPlayerControls()
                view.hideAudioTrack()
                view.resetBarsVisibility()
                view.showDurationLabel()
            } else {
                if (clipLayoutInitData.isPreroll) {
                    view.showPlayerControls()
                    view.hideAudioTrack()
                    view.hideVideoSettings()
                    view.showDurationLabel()
                } else {
                    view.hideTitle()
                    view.showSkipAdButton()
                    view.hideCast()
                    view.hideVideoSettings()
                    view.showDurationLabel()
                }
            }
        }
    }

    fun hideControls() {
        view.fadeOutContent()
    }

    /**
     * Does nothing while the view reports its content hidden.
     */
    fun refreshControls() {
        if (view.isContentShown()) {
            view.showQualityButton()
        }
    }
}
