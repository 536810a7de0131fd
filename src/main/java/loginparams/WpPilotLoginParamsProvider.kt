package loginparams

import android.content.Context
import app.core.Endpoints
import login2.LoginNavigator
import pl.qualano.R
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.data.screen_params.LoginScreenParams

class WpPilotLoginParamsProvider : LoginNavigator() {
    override fun createLoginParams(context: Context): LoginScreenParams {
        // Header and both hints come from resources, so they follow the device locale.
        val param1 = context.resources.getString(R.string.login_header_login_native)
        val param2 = context.resources.getString(R.string.login_hint_email)
        val param3 = context.resources.getString(R.string.login_hint_password_native)
        val param4 = Endpoints.forgotPasswordUrl
        // This fixed value is passed unchanged with the WP_PILOT account type and the
        // forgot-password URL.
        val param5 = "logowanie_wp_pilot"
        // Arguments are positional, so their order must match the LoginScreenParams constructor.
        return LoginScreenParams(param1, param2, param3, param4, true, param5, AccountType.WP_PILOT)
    }
}
