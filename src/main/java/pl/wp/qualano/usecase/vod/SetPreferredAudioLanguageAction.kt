package pl.wp.qualano.usecase.vod

import pl.wp.qualano.viper.player.PlayerPresenter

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
        applyAudioLanguage(it)
    }

    private fun applyAudioLanguage(it: Any) {
        (it as PlayerPresenter).setPreferredAudioLanguage(
            preferredAudioLanguage
        )
    }
}
