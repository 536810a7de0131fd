/*
 * A URI counts as HLS only when its path, query excluded, ends in .m3u8 in any case.
 */
package app.player4

import android.net.Uri

/** HLS-specific URI helpers. */
object HlsUris {
    @JvmStatic
    fun isHlsUrl(uri: Uri): Boolean = isHlsUri(uri)

    @JvmStatic
    fun isHlsUri(uri: Uri): Boolean {
        val url = uri.path ?: return false
        return url.endsWith(".m3u8", ignoreCase = true)
    }
}
