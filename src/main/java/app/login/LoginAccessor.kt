/*
 * Contract for login operations: credential login yielding a user, fetching a one-login redirect
 * URL, and applying a GDPR configuration.
 */
package app.login

import source.BaseSource
import app.gdpr2.GdprConfig
import app.model.User
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.Single

interface LoginAccessor : BaseSource {

    fun login(loginBundle: LoginBundle): Single<User>

    fun getOneLoginRedirectUrl(): Single<String>

    fun applyGdprConfig(gdprConfig: GdprConfig): Completable
}
