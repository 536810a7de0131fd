package pl.wp.qualano.util.extentions

import android.net.Uri
import app.core.DeviceTypeChecker

/**
 * Add UTM query parameters to any url.
 * @param deviceTypeChecker to check whether app is running on Android TV/ Android Mobile device.
 */
class UrlUtmInjector(
    private val deviceTypeChecker: DeviceTypeChecker
) {
    /**
     * Resolved once per injector instance, so the device type is checked only on first use and
     * reused for every url.
     */
    private val medium by lazy {
        if (deviceTypeChecker.isTelevision()) ANDROID_TV_APP_MEDIUM else ANDROID_APP_MEDIUM
    }

    /**
     * Add UTM query parameters to the given url.
     *
     * @param url Url where utm parameters should be injected.
     * @param campaign Campaign name associated with url
     * @param content Content of the advertisement associated with url
     *
     *
     * @return url with UTM query parameters injected.
     */
    fun injectUtmParameters(
        url: String,
        campaign: String? = null,
        content: String? = null
    ): String {

        // Parameters are appended, not replaced, so a url that already carries utm keys ends up
        // with duplicates.
        with(Uri.parse(url).buildUpon()) {
            appendQueryParameter("utm_source", UTM_SOURCE_PARAM_APP)
            appendQueryParameter("utm_medium", medium)
            // Null campaign or content leaves the key out entirely rather than adding an empty
            // value.
            campaign?.let { appendQueryParameter("utm_campaign", it) }
            content?.let { appendQueryParameter("utm_content", it) }

            return toString()
        }
    }

    companion object {
        private const val UTM_SOURCE_PARAM_APP = "app"

        private const val ANDROID_APP_MEDIUM = "android"
        private const val ANDROID_TV_APP_MEDIUM = "androidtv"
    }
}
