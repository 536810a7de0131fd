package app.login.presenter

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.logging2.LoggerHub
import pl.wp.qualano.logger.statistic.ga360.RegistrationMethod
import reporting.BaseRegisterPresenter
import logger.event.BaseStatistic
import logger.event.CustomEventStatistic
import logger.event.register.RegistrationFacebookStatistic
import statisticdetails.RegistrationFacebookStatisticBase
import analytics.RegistrationStatistic
import app.statistics2.ErrorStatistic
import app.statistics2.RegistrationErrorStatistic
import app.statistics2.RegistrationHuaweiStatistic
import app.statistics2.StatisticEvent
import util.errorSingle
import util.handleError
import util.handleErrors
import util.recordEvent
import util.recordEventState
import util.recordEvents
import util.recordNextStatistic
import util.subscribeObservableBy
import util.trackScreen
import viperregistry.ServiceLocator

/**
 * Registration presenter that records statistics for mail registration and screen tracking.
 */
internal class RegisterPresenter(
    log: LoggerHub,
) : BaseRegisterPresenter<RegisterView>(log) {
    /**
     * super.attach is never called here.
     */
    override fun attach(attachingView: RegisterView) {
        // Each register bundle event only records a click statistic; no registration is triggered
        // from this stream.
        unsubscribeOnDetach(
            attachingView.getRegisterEvents()
                .observeOn(Schedulers.io())
                .recordNextStatistic(logger, CustomEventStatistic("registerBtnClick"))
                .subscribeObservableBy(
                    onError = { error -> handleError(error) },
                ),
        )

        // Requires exactly one AuthPresenter in the registry; otherwise the chain fails with
        // NoSuchElementException and is logged.
        unsubscribeOnDetach(
            ServiceLocator.getInstance()
                .findPresenters(AuthPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext { _: Throwable -> errorSingle(NoSuchElementException("Cannot find ${AuthPresenter::class.simpleName}")) }
                .observeOn(Schedulers.io())
                .flatMapObservable { loadUser(it) }
                .recordEvent(logger, { createMailRegistration() })
                .recordEvents(logger, { createMailRegistrationDetails() })
                .recordEventState(logger, { createMailRegistrationState() })
                .handleErrors(logger, mapError = { mapRegistrationError(it) })
                .subscribeBy(
                    onError = { error -> logRegisterFailure(error) },
                ),
        )
        // Screen tracking runs synchronously on attach, independent of both subscriptions.
        logger.trackScreen("rejestracja_wp_pilot")
    }

    private fun loadUser(
        authPresenter: AuthPresenter,
    ): Observable<Unit> = authPresenter.getEvents()

    private fun createMailRegistration(): BaseStatistic =
        RegistrationStatistic(RegistrationMethod.MAIL)

    private fun createMailRegistrationDetails(): RegistrationFacebookStatisticBase =
        RegistrationFacebookStatistic(RegistrationMethod.MAIL)

    private fun createMailRegistrationState(): StatisticEvent =
        RegistrationHuaweiStatistic(RegistrationMethod.MAIL)

    private fun mapRegistrationError(error: Throwable): ErrorStatistic =
        RegistrationErrorStatistic(error, RegistrationMethod.MAIL)

    private fun logRegisterFailure(error: Throwable) {
        handleError(error)
    }
}
