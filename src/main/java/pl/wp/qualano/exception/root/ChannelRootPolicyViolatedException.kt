/*
 * Non-fatal BaseQualanoException whose user-facing text is the
 * channel_root_policy_violated_user_message string resolved through the given Context.
 */
package pl.wp.qualano.exception.root

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class ChannelRootPolicyViolatedException : BaseQualanoException() {

    override val fatal: Boolean = false

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.channel_root_policy_violated_user_message)
    }
}
