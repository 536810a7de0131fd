package app.web

import android.content.Context
import app.core.openUrl

/**
 * A thin launcher that tries to open the url in an application able to handle it
 * and otherwise opens it in the in-app web screen.
 */
class ExternalUrlLauncher(private val webStarter: WebActivityStarter) {

    fun openUrlIfNotHandled(context: Context, url: String) {
        // The in-app web screen is opened only when openUrl reports that no other application took
        // the url.
        if (!context.openUrl(url)) {
            webStarter.startWebActivity(context, url)
        }
    }
}
