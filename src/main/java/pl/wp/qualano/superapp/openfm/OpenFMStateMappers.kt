/*
 * Converts data from the web page into player state, and sends player intents back to the page as
 * JavaScript calls.
 */
package pl.wp.qualano.superapp.openfm

import kotlinx.serialization.json.Json
import pl.wp.qualano.superapp.openfm.player_bridge.model.PlayerState
import pl.wp.qualano.superapp.openfm.player_bridge.model.UserIntent
import pl.wp.qualano.superapp.web_service.ui.WebViewCommands

internal fun Json.toPlayerState(metadataJSON: String): PlayerState.Metadata {
    val metadata: OpenFMMetadata = decodeFromString(metadataJSON)
    // The artwork with the largest width times height wins, so 300x300 beats 500x100. Missing or
    // empty artwork gives a null URL.
    return PlayerState.Metadata(
        title = metadata.title,
        artist = metadata.artist,
        album = metadata.album,
        artworkUrl = metadata.artwork?.maxByOrNull { it.size.width * it.size.height }?.src,
    )
}

/**
 * Any string other than exactly "playing" or "paused" maps to NONE.
 */
internal fun toPlaybackState(state: String): PlayerState.PlaybackState =
    when (state) {
        "playing" -> PlayerState.PlaybackState.PLAYING
        "paused" -> PlayerState.PlaybackState.PAUSED
        else -> PlayerState.PlaybackState.NONE
    }

internal fun WebViewCommands.sendIntent(intent: UserIntent) {
    // The when has no else branch, so every new UserIntent value needs its own script here.
    val script = when (intent) {
        UserIntent.PLAY -> "superapp.play();"

        UserIntent.PAUSE -> "superapp.pause();"
    }
    evaluateJavascript(script)
}
