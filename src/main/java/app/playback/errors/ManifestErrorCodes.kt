/*
 * Manifest errors that ManifestErrorReporter treats as fatal. A ManifestException whose errorId
 * matches one of these codes is never logged under that id.
 */
package app.playback.errors

import pl.wp.player.qoe.ManifestError

val fatalErrors =
    listOf(
        ManifestError.STREAM_INTERRUPTED_BY_OTHER_DEVICE,
        ManifestError.STREAM_CONSUMPTION_OVER_LIMIT,
        ManifestError.CHANNEL_BLACKOUT,
        ManifestError.CHANNEL_HIDDEN,
        ManifestError.PACKAGE_EXPIRED,
        ManifestError.SESSION_NOT_FOUND,
        ManifestError.STREAM_EXPIRED,
    )
