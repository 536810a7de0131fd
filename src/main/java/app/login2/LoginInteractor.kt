/*
 * Declares the data-side login operations: loading the user for a login bundle and applying a GDPR
 * config as a Completable.
 */
package app.login2

import app.gdpr2.GdprConfig
import app.model.User
import bundle.LoginBundle
import source.BaseSource
import io.reactivex.Completable
import io.reactivex.Single

interface LoginInteractor : BaseSource {
  fun applyGdpr(gdprConfig: GdprConfig): Completable

  fun loadLoginData(loginBundle: LoginBundle): Single<User>
}
