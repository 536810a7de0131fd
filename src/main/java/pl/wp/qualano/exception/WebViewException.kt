package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/**
 * Describes a web resource loading error.
 */
class WebViewException(
    errorCode: Int = 0,
    description: String? = null,
    message: String? = null
) : BaseQualanoException() {

    /**
     * Not fatal; the user sees an error text only.
     */
    override var fatal = false

    override var message: String? = message

    /**
     * Defaults to 0, which matches no entry in WebResourceErrors, so the generic text is shown.
     */
    private var errorCode: Int = errorCode

    private var description: String? = description

    override fun getUserMessage(context: Context): String {
        // Only a host-lookup failure is reported as a lost connection; every other code gets the
        // generic text.
        return if (errorCode == WebResourceErrors.INTERNET_DISCONNECTED.errorCode) {
            context.getString(R.string.error_internet_disconnected)
        } else {
            context.getString(R.string.error_generic)
        }
    }
}
