package app.web

import android.content.Context
import app.utils.UtmUrlBuilder

/**
 * A thin launcher that builds an UTM url (via [UtmUrlBuilder]) and opens it
 * (via [ExternalUrlLauncher]).
 */
class UtmUrlLauncher(
    private val webBrowserStarter: ExternalUrlLauncher,
    private val urlUtmInjector: UtmUrlBuilder
) {

    fun openUrl(
        context: Context,
        url: String,
        campaign: String? = null,
        content: String? = null
    ) {
        // Campaign and content may be null; the builder gets them as given.
        val utmUrl = urlUtmInjector.appendUtmParams(url, campaign, content)
        webBrowserStarter.openUrlIfNotHandled(context, utmUrl)
    }
}
