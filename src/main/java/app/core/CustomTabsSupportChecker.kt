package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Finds a browser that can open web links and also serves Custom Tabs; any such package is enough.
 */
class CustomTabsSupportChecker {

    fun isSupported(context: Context): Boolean {
        val packageManager = context.packageManager

        // Build a VIEW intent for a web link.
        val activityIntent = Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null))

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0)
        // Each package that handles the link is checked in turn, so an empty list gives false.
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                return true
            }
        }
        return false
    }
}
