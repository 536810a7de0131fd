/*
 * Closes the PIN login screen's activity and gets a captcha verification token for the login
 * action.
 */
package pl.wp.qualano.viper.pin_login_package

import android.app.Activity
import be.BaseActivityHolder
import pinlogin.PinLoginRouting
import pl.wp.qualano.usecase.VerifyCaptcha

class PinLoginRoutingImpl(private val verifyCaptcha: VerifyCaptcha) : BaseActivityHolder<Activity>(), PinLoginRouting {

    override fun finishScreen() {
        // Does nothing when no activity is attached.
        activity?.finish()
    }

    override fun verificationToken() = verifyCaptcha.verify(VerifyCaptcha.Action.LOGIN)
}
