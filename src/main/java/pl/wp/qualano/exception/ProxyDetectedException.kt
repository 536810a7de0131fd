/*
 * Non-fatal error for a client detected behind a proxy; besides the user message it supplies, as a
 * LabelProvider, an extra info label from string resources.
 */
package pl.wp.qualano.exception

import android.content.Context
import app.hooks.LabelProvider
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/** Thrown when the client uses proxy. */
class ProxyDetectedException : BaseQualanoException(), LabelProvider {

    override var fatal = false

    override fun getUserMessage(context: Context): String =
        context.getString(R.string.error_heartbeat_proxy_user_message)

    override fun resolveLabel(context: Context) = context.getString(R.string.error_heartbeat_proxy_additional_info)
}
