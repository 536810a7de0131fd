/*
 * Defines the screen's two intents: a reload request and a wrapped player user intent.
 */
package pl.wp.qualano.superapp.openfm

import pl.wp.qualano.superapp.openfm.player_bridge.model.UserIntent as PlayerUserIntent

internal sealed interface OpenFMIntent {
    data object Reload : OpenFMIntent
    data class UserIntentAction(val userIntent: PlayerUserIntent) : OpenFMIntent
}
