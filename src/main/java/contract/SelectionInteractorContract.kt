package contract

import app.gdpr2.GdprConfig
import app.model.User
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.Single

/**
 * What the sign-in method selection asks of its interactor: sign in with a bundle, the one-login
 * redirect and the signed-in user's consent.
 */
interface SelectionInteractorContract {
    fun applyGdprConfig(gdprConfig: GdprConfig): Completable

    fun login(loginBundle: LoginBundle): Single<User>

    fun getOneLoginAuthRedirect(): Single<String>
}
