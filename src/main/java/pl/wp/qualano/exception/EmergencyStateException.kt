/*
 * A non-fatal error for the emergency state, with localized text to show the user.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.wp.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class EmergencyStateException : BaseQualanoException() {

    override val message = "Emergency state has been enabled"
    override fun getUserMessage(context: Context): String =
            context.getString(R.string.error_emergency_state)

    /**
     * fatal is a var, so it stays false only until something reassigns it.
     */
    override var fatal = false
}
