/*
 * Fills the login screen's header text, input hints and register-button visibility from
 * LoginScreenParams carried in the launching intent.
 */
package app.login2

import android.os.Parcelable
import android.widget.Button
import android.widget.TextView
import app.core.findView
import app.core.makeInvisible
import app.core.show
import com.google.android.material.textfield.TextInputLayout
import pl.qualano.R
import pl.wp.qualano.data.screen_params.LoginScreenParams
import pl.wp.qualano.viper.login.LoginActivity

class LoginScreenBinder {

    fun bind(view: LoginActivity) {
        // Both !! throw if the intent has no extras or nothing is stored under "LOGIN_TYPE_EXTRA".
        // The cast throws if the stored object is not LoginScreenParams.
        val loginParams = view
            .intent
            .extras!!
            .getParcelable<Parcelable>("LOGIN_TYPE_EXTRA")!! as LoginScreenParams

        view.findView<TextView>(R.id.headerText).text = loginParams.headerText
        view.findView<TextInputLayout>(R.id.inputLayoutEmail).hint =
            loginParams.emailInputHint
        view.findView<TextInputLayout>(R.id.inputLayoutPassword).hint =
            loginParams.passwordInputHint

        // The register button is shown only when the params allow it and auto-login is off. Either
        // condition failing hides it.
        if (loginParams.isRegisterButtonVisible && !view.isAutoLoginEnabled()) {
            view.findView<Button>(R.id.registerButton).show()
        } else {
            view.findView<Button>(R.id.registerButton).makeInvisible()
        }
    }
}
