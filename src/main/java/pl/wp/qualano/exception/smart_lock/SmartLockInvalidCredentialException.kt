/*
 * Non-fatal error for a rejected SmartLock credential; it shares its user-facing string with
 * SmartLockRetrieveCredentialsException.
 */
package pl.wp.qualano.exception.smart_lock

import android.content.Context
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.Status
import helpers.ProgramUtils
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

data class SmartLockInvalidCredentialException(
    private val status: Status? = null,
    private val resultCode: Int? = null,
    private val credential: Credential? = null
) : BaseQualanoException() {

    override var fatal: Boolean = false

    /**
     * The credential part prints as null when no credential was given; otherwise
     * describeCredential supplies it.
     */
    override val message: String? = "Status: ${status?.statusMessage}, ResultCode: $resultCode, " +
            "Credential: ${credential?.let { describeCredential(it) }}"

    override fun getUserMessage(context: Context): String = context
        .getString(R.string.smart_lock_get_credentials_exception)

    /**
     * Reports only whether the name and password have a value, as judged by ProgramUtils.hasValue,
     * plus the picture URI, so the name and password texts themselves do not enter the message.
     */
    private fun describeCredential(credential: Credential): String =
        "Credential(hasName=${ProgramUtils.hasValue(credential.name)}, " +
                "hasPassword=${ProgramUtils.hasValue(credential.password)}, " +
                "pictureUri=${credential.profilePictureUri})"
}
