/*
 * Implements UrlOpener by handing each URL, with the stored Context, to
 * ExternalUrlLauncher.openUrlIfNotHandled.
 */
package browser

import android.content.Context
import app.web.ExternalUrlLauncher
import browser2.UrlOpener

class BrowserUrlOpener(
        private val context: Context,
        private val webBrowserStarter: ExternalUrlLauncher
) : UrlOpener {

    override fun open(url: String) {
        webBrowserStarter.openUrlIfNotHandled(context, url)
    }

}
