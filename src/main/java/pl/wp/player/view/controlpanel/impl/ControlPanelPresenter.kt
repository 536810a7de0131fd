package pl.wp.player.view.controlpanel.impl

import pl.wp.player.entity.ClipType
import playback.AdRequest

class ControlPanelPresenter(private val view: ControlPanelView) {

    fun applyClipLayout(clipLayoutInitData: AdRequest) {
        // IMA3 clips draw their own ad UI, so seeking, timeline and ad number are hidden whatever
        // the roll position.
        if (clipLayoutInitData.getClipType() == ClipType.IMA3) {
            view.hideSeekButtons()
            view.hideTimeline()
            view.hideAdNumber()
        } else {
            if (clipLayoutInitData.isPreroll()) {
                    view.showLiveBadge()
            } else {
                view.showTitle()
                view.showSkipButton()
                view.hideCast()
            }
        }
        // Runs for every clip type so the quality button matches the current controls visibility.
        refreshControls()
    }

    fun applyClipControls(clipLayoutInitData: AdRequest) {
        if (clipLayoutInitData.getClipType() == ClipType.IMA3) {
            view.showBadge()
            view.hideAudioTrack()
            view.hideTimeline()
            view.hideAdNumber()
        } else {
            // Postroll is checked before preroll; a clip that is neither gets the mid-clip layout
            // with skip button.
            if (clipLayoutInitData.isPostroll()) {
                view.showClipOverlay()
                view.hideAudioTrack()
                view.hideTimeline()
                view.showDurationLabel()
            } else {
                if (clipLayoutInitData.isPreroll()) {
                    view.showClipOverlay()
                    view.hideAudioTrack()
                    view.hideVideoSettings()
                    view.showDurationLabel()
                } else {
                    view.hideTitle()
                    view.showSkipButton()
                    view.hideCast()
                    view.hideVideoSettings()
                    view.showDurationLabel()
                }
            }
        }
    }

    fun hideControls() {
        view.hideControls()
    }

    fun refreshControls() {
        // The quality button is only shown here, never hidden, while the controls are visible.
        if (view.isControlsVisible()) {
            view.showQualityButton()
        }
    }
}
