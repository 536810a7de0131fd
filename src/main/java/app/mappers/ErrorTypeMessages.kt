/*
 * Maps each ErrorType to the string resource ID of its user-facing error message.
 */
package app.mappers

import pl.wp.player.R
import pl.wp.player.view.controlpanel.ErrorType

fun ErrorType.getErrorMessage(): Int {
    // This when has no else branch, so it must list every ErrorType.
    return when(this) {
        ErrorType.CONNECTION_ERROR -> R.string.wppl_error_connection
        ErrorType.CODEC_ERROR -> R.string.wppl_error_codec
        ErrorType.MEDIA_CODEC_CRYPTO_ERROR -> R.string.wppl_error_media_codec_crypto
        ErrorType.CLIP_NOT_FOUND -> R.string.wppl_error_clip_not_found
    }
}
