package pl.wp.qualano.languagepreferences

import android.content.Context
import android.view.View
import pl.wp.player.ViewFactory

/**
 * Makes the player control panel's language preferences button for the player under [playerKey]
 * (see [LanguagePlayerProvider]).
 */
internal class LanguagePreferencesButtonBuilder(private val playerKey: String) : ViewFactory {
    override fun createView(context: Context): View =
        ComposeLanguagePreferencesButton(context).also { it.playerKey = playerKey }
}
