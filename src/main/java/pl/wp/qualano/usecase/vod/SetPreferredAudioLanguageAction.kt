package pl.wp.qualano.usecase.vod

import pl.wp.qualano.viper.player.PlayerPresenter
import app.view2.Presenter

/**
 * Sets the preferred audio language for the player.
 *
 * @property preferredAudioLanguage The preferred audio language code.
 */
class SetPreferredAudioLanguageAction(private val preferredAudioLanguage: String) : (Any) -> Unit {

    /**
     * The value must be a PlayerPresenter; any other type throws ClassCastException.
     */
    override fun invoke(it: Any) {
        applyAudioLanguage(it as Presenter)
    }

    private fun applyAudioLanguage(it: Presenter) {
        (it as PlayerPresenter).setPreferredAudioLanguage(
            preferredAudioLanguage
        )
    }
}
