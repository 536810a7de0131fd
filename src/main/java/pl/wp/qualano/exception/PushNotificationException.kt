/*
 * Non-fatal push notification error whose message starts as null and can be set later, while users
 * always see the generic error string.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class PushNotificationException : BaseQualanoException() {
    override var fatal: Boolean = false
    override var message: String? = null

    override fun getUserMessage(context: Context): String = context
        .getString(R.string.error_generic)
}
