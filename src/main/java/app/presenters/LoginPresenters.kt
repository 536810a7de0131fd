/*
 * Groups the login presenter with its analytics counterpart; the group keeps argument order, so
 * the login presenter comes first and statistics second.
 */
package app.presenters

import app.login2.LoginAnalyticsPresenter
import app.login2.LoginPresenter
import app.login2.LoginView
import app.view2.Presenter
import app.core.presenterGroup

abstract class LoginPresenters {
    companion object {
        fun combineLoginPresenters(
            loginPresenter: LoginPresenter,
            loginPresenterForStatistics: LoginAnalyticsPresenter
        ): Presenter<LoginView> = presenterGroup(loginPresenter, loginPresenterForStatistics)
    }
}
