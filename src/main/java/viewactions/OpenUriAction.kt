package viewactions

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.consent2.Action

/**
 * A link on the consent page, opened outside the web view.
 */
class OpenUriAction(private val uri: Uri) : Action<Uri> {

    fun perform(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
