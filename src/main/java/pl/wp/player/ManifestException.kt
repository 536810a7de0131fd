/*
 * Data-class error holding a manifest error code; equality compares only that code.
 */
package pl.wp.player

import pl.wp.player.qoe.ManifestError

data class ManifestException(
    val errorId: Int,
) : WPPlayerException("Manifest returned $errorId") {

    val streamNotFound get() = errorId == ManifestError.STREAM_NOT_FOUND.code

}
