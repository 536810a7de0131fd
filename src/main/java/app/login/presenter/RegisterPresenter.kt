/*
 * Records analytics and reports errors for mail registration. On attach it subscribes to register
 * button events to record a click statistic. It also finds the single AuthPresenter registered
 * with Moviper and, for each of its events, tracks a screen change, a remote log entry and a
 * custom event. Both subscriptions go through addDisposable, and the screen name is tracked once.
 * Errors go to handleError, and errors in the AuthPresenter chain also record a
 * RegistrationErrorStatistic.
 */
package app.login.presenter

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.logging2.LoggerHub
import pl.wp.qualano.logger.statistic.ga360.RegistrationMethod
import pl.wp.qualano.viper._base.presenter.BasePresenter
import logger.event.BaseStatistic
import logger.event.CustomEventStatistic
import logger.event.register.RegistrationFacebookStatistic
import analytics.RegistrationStatistic
import app.statistics2.ErrorStatistic
import app.statistics2.RegistrationErrorStatistic
import app.statistics2.RegistrationHuaweiStatistic
import app.statistics2.StatisticEvent
import app.core.handleError
import app.core.recordErrorStatistic
import app.core.recordFixedStatisticOnNext
import app.core.trackCustomEvent
import app.core.trackScreen
import app.core.trackScreenChange
import app.core.trackToRemoteLogger
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.Single
import pl.wp.qualano.util.subscribeObservableDefault

class RegisterPresenter(
    log: LoggerHub,
) : BasePresenter<RegisterView>(log) {
    override fun attachView(attachingView: RegisterView) {
        // Register events move to the io scheduler before each one records the click statistic;
        // the bundles are not used further here.
        addDisposable(
            attachingView.getRegisterEvents()
                .observeOn(Schedulers.io())
                .recordFixedStatisticOnNext(log, CustomEventStatistic("registerBtnClick"))
                .subscribeObservableDefault(
                    onError = { error -> error.handleError() },
                ),
        )

        addDisposable(
            Moviper.getInstance()
                .getPresenters(AuthPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext { _: Throwable -> Single.error(NoSuchElementException("Cannot find ${AuthPresenter::class.simpleName}")) }
                .observeOn(Schedulers.io())
                .flatMapObservable { loadUser(it) }
                .doOnNext { log.trackScreenChange(createMailRegistration()) }
                .doOnNext { log.trackToRemoteLogger(createMailRegistrationDetails()) }
                .doOnNext { log.trackCustomEvent(createMailRegistrationState()) }
                .recordErrorStatistic(log, statistic = { mapRegistrationError(it) })
                .subscribeBy(
                    onError = { error -> logRegisterFailure(error) },
                ),
        )
        // Screen tracking runs synchronously during attach, whether or not the subscriptions above
        // have emitted yet.
        log.trackScreen("rejestracja_wp_pilot")
    }

    /**
     * Returns the AuthPresenter's events stream unchanged; each emission drives the three tracking
     * calls in attachView.
     */
    private fun loadUser(
        authPresenter: AuthPresenter,
    ): Observable<Unit> = authPresenter.events

    /**
     * All four statistics built below use RegistrationMethod.MAIL.
     */
    private fun createMailRegistration(): BaseStatistic =
        RegistrationStatistic(RegistrationMethod.MAIL)

    private fun createMailRegistrationDetails(): RegistrationFacebookStatistic =
        RegistrationFacebookStatistic(RegistrationMethod.MAIL)

    private fun createMailRegistrationState(): StatisticEvent =
        RegistrationHuaweiStatistic(RegistrationMethod.MAIL)

    private fun mapRegistrationError(error: Throwable): ErrorStatistic =
        RegistrationErrorStatistic(error, RegistrationMethod.MAIL)

    private fun logRegisterFailure(error: Throwable) {
        error.handleError()
    }
}
