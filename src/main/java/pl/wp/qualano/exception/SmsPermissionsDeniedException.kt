/*
 * Non-fatal error for denied SMS permissions. Its user message is one fixed string resource, and
 * it defines no dialog of its own.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class SmsPermissionsDeniedException : BaseQualanoException() {

    override val fatal: Boolean = false

    override fun getUserMessage(context: Context) = context.getString(R.string.error_sending_sms_permissions_denied)
}
