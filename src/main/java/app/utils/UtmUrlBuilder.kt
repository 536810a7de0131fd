/*
 * Adds UTM query parameters to a URL, with a medium of "androidtv" on a television and "android"
 * on other devices.
 */
package app.utils

import android.net.Uri
import app.core.DeviceTypeChecker

class UtmUrlBuilder(private val deviceTypeChecker: DeviceTypeChecker) {
    /**
     * The device type is checked once, on first use.
     */
    private val platform: String by lazy {
        if (deviceTypeChecker.isTelevision()) {
            "androidtv"
        } else {
            "android"
        }
    }

    /**
     * Existing query parameters stay; these are appended after them, and a null campaign or
     * content leaves that parameter out.
     */
    fun appendUtmParams(url: String, campaign: String? = null, content: String? = null): String {
        val uriBuilder = Uri.parse(url).buildUpon()
        uriBuilder.appendQueryParameter("utm_source", "app")
        uriBuilder.appendQueryParameter("utm_medium", platform)
        campaign?.let { uriBuilder.appendQueryParameter("utm_campaign", it) }
        content?.let { uriBuilder.appendQueryParameter("utm_content", it) }
        return uriBuilder.toString()
    }
}
