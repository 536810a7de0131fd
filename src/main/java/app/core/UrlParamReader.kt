/*
 * Reads one query parameter from a URL, returning an empty string when it is absent.
 */
package app.core

import android.net.Uri

class UrlParamReader {

    fun getQueryParameter(url: String, paramName: String): String {
        return Uri.parse(url)
                .getQueryParameter(paramName) ?: ""
    }
}
