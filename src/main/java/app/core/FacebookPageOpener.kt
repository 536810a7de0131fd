package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the TV's Facebook page in the Facebook app; where no app takes it, runs [orElse] instead.
 */
class FacebookPageOpener {

    fun openFacebookPageOrElse(context: Context, orElse: () -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/exampletv"))
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent) else orElse()
    }
}
