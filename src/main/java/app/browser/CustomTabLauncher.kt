/*
 * Opens a URL in a Custom Tab whose toolbar takes the app's primary dark color, with the launch
 * intent's flags set to start a new task.
 */
package app.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import androidx.browser.customtabs.CustomTabsIntent

import pl.qualano.R

class CustomTabLauncher {
    fun openUrl(activity: Activity, url: String) {
        CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
            .build()
            .apply {
                // The assignment replaces any flags already on the intent instead of adding to
                // them.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            .launchUrl(activity, Uri.parse(url))
    }

}
