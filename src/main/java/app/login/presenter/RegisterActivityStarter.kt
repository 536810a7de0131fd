/*
 * Launches RegisterActivity and passes a flag saying whether the PIN login screen should be
 * started.
 */
package app.login.presenter

import android.content.Context
import android.content.Intent
import pl.wp.qualano.viper.register.RegisterActivity

class RegisterActivityStarter {
    fun startRegisterActivity(
        context: Context,
        shouldStartPinLoginActivity: Boolean,
    ) {
        // The flag travels as a boolean extra under the START_PIN_LOGIN_ACTIVITY key, so any
        // reader of this intent must use that exact key.
        context.run {
            startActivity(
                Intent(context, RegisterActivity::class.java)
                    .putExtra(
                        "START_PIN_LOGIN_ACTIVITY",
                        shouldStartPinLoginActivity,
                    ),
            )
        }
    }
}
