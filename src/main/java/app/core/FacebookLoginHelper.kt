package app.core

import bundle.LoginBundle
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.reactivex.Single
import pl.wp.qualano.data.entity.AccountType

/**
 * Facebook sign-in steps of the login selection: a fresh device login and the app's credentials
 * from the SDK's result (the user id as login, the access token as secret).
 */
object FacebookLoginHelper {

    fun startDeviceLogin() {
        LoginManager.getInstance().logOut()
    }

    fun toCredentials(loginResult: LoginResult): Single<LoginBundle> =
        Single.fromCallable { LoginBundle(loginResult.accessToken.userId, loginResult.accessToken.token, AccountType.FACEBOOK) }
}
