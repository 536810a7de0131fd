/*
 * Forwards JavaScript calls from a web page to Kotlin callbacks: each annotated method hands its
 * raw string unchanged to the matching lambda, which does nothing by default.
 */
package pl.wp.qualano.superapp.openfm

import android.webkit.JavascriptInterface
import com.google.common.annotations.VisibleForTesting

@VisibleForTesting
data class OpenFMWebInterface(
    val onPlaybackStateChange: (String) -> Unit = {},
    val onMetadataChange: (String) -> Unit = {},
) {
    @JavascriptInterface
    fun setMetaData(metadataJSON: String) {
        onMetadataChange(metadataJSON)
    }

    @JavascriptInterface
    fun setPlaybackState(playbackState: String) {
        onPlaybackStateChange(playbackState)
    }
}
