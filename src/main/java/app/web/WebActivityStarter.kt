/*
 * Builds intents for the in-app web screen and launches them either plainly or for a result. Both
 * launch paths go through createIntent, so the url and the refresh flag always travel under the
 * same extra keys.
 */
package app.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import pl.wp.qualano.viper.web.WebActivity

class WebActivityStarter {

    fun createIntent(
        context: Context,
        url: String,
        refreshUserOnReturn: Boolean
    ): Intent {
        return Intent(context, WebActivity::class.java).apply {
            putExtra("URL_EXTRA", url)
            putExtra("REFRESH_USER_ON_RETURN_EXTRA", refreshUserOnReturn)
        }
    }

    /**
     * refreshUserOnReturn defaults to true, so callers that omit it get a refresh.
     */
    fun startWebActivity(
        context: Context,
        url: String,
        refreshUserOnReturn: Boolean = true
    ) {
        context.startActivity(createIntent(context, url, refreshUserOnReturn))
    }

    fun startWebActivityForResult(
        activity: Activity,
        url: String,
        requestCode: Int
    ) {
        // The for-result path always requests a user refresh, with no parameter to turn it off.
        val intent = createIntent(activity, url, refreshUserOnReturn = true)
        activity.startActivityForResult(intent, requestCode)
    }
}
