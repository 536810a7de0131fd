package uri

import android.net.Uri

internal class UriParser {
    fun parseUri(uriString: String?): Uri {
        // Null input parses as an empty string instead of failing.
        val uri = Uri.parse(uriString ?: "")
        return uri
    }
}
