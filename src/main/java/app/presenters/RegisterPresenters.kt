/*
 * Joins an AuthPresenter and a RegisterPresenter, in that order, into a single
 * Presenter<RegisterView> through presenterGroup; the two members are fixed by the signature
 * rather than taken from a set.
 */
package app.presenters

import app.core.presenterGroup
import app.login.presenter.AuthPresenter
import app.login.presenter.RegisterPresenter
import app.login.presenter.RegisterView
import app.view2.Presenter

abstract class RegisterPresenters {
    companion object {
        fun createRegisterPresenter(
            registerPresenter: AuthPresenter,
            registerPresenterForStatistics: RegisterPresenter
        ): Presenter<RegisterView> {
            return presenterGroup(registerPresenter, registerPresenterForStatistics)
        }
    }
}
