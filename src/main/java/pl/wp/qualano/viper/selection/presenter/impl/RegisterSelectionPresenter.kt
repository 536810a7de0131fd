package pl.wp.qualano.viper.selection.presenter.impl

import app.logging2.LoggerHub
import app.login.LoginView
import com.norrovio.lib.AmMonitoring
import contract.SelectionInteractorContract
import selection.SelectionPresenter

/**
 * Presenter do ekranu wyboru rejestracji [pl.wp.qualano.viper.selection.SelectionContract.View]: the
 * selection's buttons, whose routing opens the registration form.
 */
class RegisterSelectionPresenter(interactor: SelectionInteractorContract,
                                 routing: LoginView,
                                 log: LoggerHub,
                                 amMonitoring: AmMonitoring) :
        SelectionPresenter(log,
                amMonitoring,
                interactor,
                routing)
