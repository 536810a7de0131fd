/*
 * Contract for TV login: save GDPR consent, fetch a login code, and exchange that code for a user.
 */
package app.tvlogin

import app.gdpr2.GdprConfig
import app.model.LoginCode
import app.model.User
import source.BaseSource
import io.reactivex.Completable
import io.reactivex.Single

interface LoginPresenter : BaseSource {
    fun saveGdprConfig(gdprConfig: GdprConfig): Completable
    fun getLoginCode(): Single<LoginCode>
    fun loginWithCode(code: String): Single<User>
}
