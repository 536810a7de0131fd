/*
 * Wraps android.net.Uri.parse and replaces a null input with an empty string before parsing.
 */
package uri

import android.net.Uri

internal class UriParser {
    fun parseUri(uriString: String?): Uri {
        return Uri.parse(uriString ?: "")
    }
}
