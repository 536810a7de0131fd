/*
 * Raised when a certificate is used before initialization; logs a fixed message and shows users
 * the generic error string.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

public class CertificateNotInitializedException : BaseQualanoException() {

    override val message: String = "Certificate not initialized"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_generic)
    }
}
