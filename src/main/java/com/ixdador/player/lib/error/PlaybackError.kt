/*
 * Describes one playback failure as an exception whose message is the error code's text, such as
 * "TIMEOUT (103)". It also carries optional context about the media, track, renderer, manifest,
 * period, session and player state where the failure happened. Two errors are equal only when
 * every field is equal, cause included. The hash combines the same fields, so errors can serve as
 * map keys or be deduplicated.
 */
package com.ixdador.player.lib.error

import android.net.Uri

/**
 * cause is both a property and the argument to Exception, so getCause and stack traces report the
 * same throwable that equals and toString use.
 */
class PlaybackError(
    val errorCode: PlaybackErrorCode,
    val isFatal: Boolean,
    val wasNonfatal: Boolean = false,
    val mediaOffsetMs: Long? = null,
    val uri: Uri? = null,
    val dataType: String? = null,
    val trackType: String? = null,
    val trackFormatId: String? = null,
    val trackFormatMimeType: String? = null,
    val rendererIndex: Int? = null,
    val manifestType: String? = null,
    val periodIndex: Int? = null,
    val periodStartMs: Long? = null,
    val sessionId: String? = null,
    val causeChain: List<String>? = null,
    val bitrate: Int? = null,
    val playerState: String? = null,
    override val cause: Throwable? = null,
) : Exception(errorCode.toString(), cause) {
    /**
     * Compares all eighteen properties in turn and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackError) return false

        if (errorCode != other.errorCode) return false
        if (isFatal != other.isFatal) return false
        if (wasNonfatal != other.wasNonfatal) return false
        if (this.mediaOffsetMs != other.mediaOffsetMs) return false
        if (this.uri != other.uri) return false
        if (this.dataType != other.dataType) return false
        if (this.trackType != other.trackType) return false
        if (this.trackFormatId != other.trackFormatId) return false
        if (this.trackFormatMimeType != other.trackFormatMimeType) return false
        if (this.rendererIndex != other.rendererIndex) return false
        if (manifestType != other.manifestType) return false
        if (periodIndex != other.periodIndex) return false
        if (periodStartMs != other.periodStartMs) return false
        if (sessionId != other.sessionId) return false
        // List equality is element by element, so chains with the same strings in a different
        // order are unequal.
        if (causeChain != other.causeChain) return false
        if (bitrate != other.bitrate) return false
        if (playerState != other.playerState) return false
        // Throwable does not override equals, so unless the cause's own type does, this is an
        // identity check, and two errors wrapping separate but identical-looking exceptions are
        // unequal.
        if (cause != other.cause) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, using a 31 multiplier and letting Int overflow
     * wrap. Null counts as 0 and a boolean as 1 or 0; for example, an errorCode hash h followed by
     * isFatal true gives h*31+1 before wasNonfatal is added. Any field hashed here must also be
     * compared in equals.
     */
    override fun hashCode(): Int {
        var result = errorCode.hashCode()

        result = result * 31 + (if (isFatal) 1 else 0)
        result = result * 31 + (if (wasNonfatal) 1 else 0)
        result = result * 31 + (this.mediaOffsetMs?.hashCode() ?: 0)
        result = result * 31 + (this.uri?.hashCode() ?: 0)
        result = result * 31 + (this.dataType?.hashCode() ?: 0)
        result = result * 31 + (this.trackType?.hashCode() ?: 0)
        result = result * 31 + (this.trackFormatId?.hashCode() ?: 0)
        result = result * 31 + (this.trackFormatMimeType?.hashCode() ?: 0)
        result = result * 31 + (this.rendererIndex?.hashCode() ?: 0)
        result = result * 31 + (manifestType?.hashCode() ?: 0)
        result = result * 31 + (periodIndex?.hashCode() ?: 0)
        result = result * 31 + (periodStartMs?.hashCode() ?: 0)
        result = result * 31 + (sessionId?.hashCode() ?: 0)
        result = result * 31 + (causeChain?.hashCode() ?: 0)
        result = result * 31 + (bitrate?.hashCode() ?: 0)
        result = result * 31 + (playerState?.hashCode() ?: 0)
        result = result * 31 + (cause?.hashCode() ?: 0)

        return result
    }

    /**
     * Replaces Throwable's default of class name plus message so that logs show every context
     * field; the cause is printed through its own toString.
     */
    override fun toString(): String {
        return "PlaybackError(errorCode=$errorCode, isFatal=$isFatal, wasNonfatal=$wasNonfatal, " +
            "mediaOffsetMs=$mediaOffsetMs, uri=$uri, dataType=$dataType, trackType=$trackType, " +
            "trackFormatId=$trackFormatId, trackFormatMimeType=$trackFormatMimeType, " +
            "rendererIndex=$rendererIndex, manifestType=$manifestType, periodIndex=$periodIndex, " +
            "periodStartMs=$periodStartMs, sessionId=$sessionId, causeChain=$causeChain, " +
            "bitrate=$bitrate, playerState=$playerState, cause=$cause)"
    }
}
