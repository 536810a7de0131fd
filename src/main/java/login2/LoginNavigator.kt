/*
 * Opens LoginActivity with two extras: the pin-login flag given by the caller, and screen params
 * built by the subclass's createLoginParams for the same context.
 */
package login2

import android.content.Context
import android.content.Intent
import pl.wp.qualano.data.screen_params.LoginScreenParams
import pl.wp.qualano.viper.login.LoginActivity

abstract class LoginNavigator {
    abstract fun createLoginParams(context: Context): LoginScreenParams

    open fun startLogin(context: Context, shouldStartPinLoginActivity: Boolean) {
        Intent(context, LoginActivity::class.java)
            .putExtra("START_PIN_LOGIN_ACTIVITY", shouldStartPinLoginActivity)
            .putExtra("LOGIN_TYPE_EXTRA", createLoginParams(context))
            .let {
                context.startActivity(it)
            }
    }
}
