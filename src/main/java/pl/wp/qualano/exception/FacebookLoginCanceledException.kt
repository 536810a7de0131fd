/*
 * Marks a Facebook login the user cancelled, with a fixed log message and the matching
 * cancellation string for users.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class FacebookLoginCanceledException : BaseQualanoException() {

    override val message: String = "Facebook login was cancelled"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.login_facebook_canceled)
    }
}
