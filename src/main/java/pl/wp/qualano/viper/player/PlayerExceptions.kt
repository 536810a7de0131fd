/*
 * Classifies player failures by inspecting their cause chains. One predicate walks every cause
 * looking for an insufficient-output-protection signal, and the other checks one fixed depth for
 * DRM failures.
 */
package pl.wp.qualano.viper.player

import android.media.MediaCodec
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import pl.wp.qualano.exception.PlayerException

/**
 * Accepts null and returns false for it.
 */
fun isOutputProtectionError(e: PlayerException?): Boolean {
    return containsOutputProtectionError(e)
}

fun isDrmError(e: PlayerException): Boolean {
    return containsDrmError(e)
}

private fun containsOutputProtectionError(error: PlayerException?): Boolean {
    // Starts with the error itself, then moves through each cause; a crypto exception with the
    // protection error code, or the message text matched case-insensitively, ends the walk with
    // true.
    var exception: Throwable? = error
    while (exception != null) {
        if (exception is MediaCodec.CryptoException &&
            exception.errorCode == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION
        ) {
            return true
        }

        if (exception.message?.contains("Required output protections are not active", ignoreCase = true) == true) {
            return true
        }

        exception = exception.cause
    }

    return false
}

private fun containsDrmError(error: PlayerException): Boolean {
    // The DRM failure is expected three causes deep in the chain.
    val cause = error.cause?.cause?.cause
    // A DRM exception at any other depth, or a chain shorter than three causes, yields false.
    return cause is MediaDrmCallbackException || cause is DrmSession.DrmSessionException
}
