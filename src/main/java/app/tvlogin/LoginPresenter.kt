package app.tvlogin

import app.gdpr2.GdprConfig
import app.model.LoginCode
import app.model.User
import interactor.BaseSource
import xk.a_2
import xk.x_2

interface LoginPresenter : BaseSource {
    /**
     * Returns the completion of storing the GDPR consent settings.
     */
    fun saveGdprConfig(gdprConfig: GdprConfig): a_2
    fun getLoginCode(): x_2<LoginCode>
    /**
     * Emits the user once login succeeds and the user is saved locally.
     */
    fun loginWithCode(code: String): x_2<User>
}
