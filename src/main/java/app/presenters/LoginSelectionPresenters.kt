/*
 * Builds presenters for the login and register selection screens. Each screen gets a
 * SelectionVisibilityPresenter created with its own screen name and the LoggerHub, and that
 * statistics presenter is then grouped with the screen's main selection presenter.
 */
package app.presenters

import app.logging2.LoggerHub
import app.view2.Presenter
import pl.wp.qualano.viper.selection.SelectionContract
import pl.wp.qualano.viper.selection.presenter.impl.LoginSelectionPresenter
import selection.SelectionPresenter
import app.login.SelectionVisibilityPresenter
import pl.wp.qualano.viper._base.presenter.BasePresenter
import app.core.presenterGroup

abstract class LoginSelectionPresenters {
    companion object {
        /**
         * Statistics presenter is placed first here, ahead of the login selection presenter; the
         * register variant below uses the opposite order.
         */
        fun createLoginPresenter(
            loginSelectionPresenter: LoginSelectionPresenter,
            statisticsPresenter: BasePresenter<SelectionContract.View>
        ): Presenter<SelectionContract.View> = presenterGroup(statisticsPresenter, loginSelectionPresenter)

        fun createLoginOptionsStatistics(log: LoggerHub): BasePresenter<SelectionContract.View> =
            SelectionVisibilityPresenter("logowanie_opcje", log)

        /**
         * Register selection presenter goes first and statistics second, the reverse of
         * createLoginPresenter.
         */
        fun createRegisterPresenter(
            registerSelectionPresenter: SelectionPresenter,
            statisticsPresenter: BasePresenter<SelectionContract.View>
        ): Presenter<SelectionContract.View> = presenterGroup(registerSelectionPresenter, statisticsPresenter)

        fun createRegisterOptionsStatistics(log: LoggerHub): BasePresenter<SelectionContract.View> =
            SelectionVisibilityPresenter("rejestracja_opcje", log)
    }
}
