/*
 * Supplies the login form configuration for the WP_PILOT account type. It reads the header and
 * hint texts from resources and takes the password-reset link from Endpoints.
 */
package loginparams

import android.content.Context
import app.core.Endpoints
import login2.LoginNavigator
import pl.qualano.R
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.data.screen_params.LoginScreenParams

class WpPilotLoginParamsProvider : LoginNavigator() {
    override fun createLoginParams(context: Context): LoginScreenParams {
        val headerText = context.resources.getString(R.string.login_header_login_native)
        val emailInputHint = context.resources.getString(R.string.login_hint_email)
        val passwordInputHint = context.resources.getString(R.string.login_hint_password_native)
        val passwordForgottenLink = Endpoints.forgotPasswordUrl
        val screenName = "logowanie_wp_pilot"
        // The arguments are positional, so their order must match the LoginScreenParams
        // constructor. The true flag and the fixed screen name are passed through unchanged.
        return LoginScreenParams(headerText, emailInputHint, passwordInputHint, passwordForgottenLink, true, screenName, AccountType.WP_PILOT)
    }
}
