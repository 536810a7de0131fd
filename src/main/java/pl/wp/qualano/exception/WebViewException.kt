package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/**
 * Describes a web resource loading error.
 */
class WebViewException : BaseQualanoException() {

    /**
     * Not fatal; the user sees an error text only.
     */
    override var fatal = false

    override var message: String? = null

    /**
     * Starts at 0, which matches no entry in WebResourceErrors, so the generic text is shown until
     * it is set.
     */
    private var errorCode: Int = 0

    private var description: String? = null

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
