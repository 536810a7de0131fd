/*
 * Opens a URL through an ACTION_VIEW intent; NEW_TASK lets startActivity work from a non-activity
 * context.
 */
package browser2

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class IntentUrlOpener(private val context: Context) : UrlOpener {
    override fun open(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
