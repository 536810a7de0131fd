/*
 * Records statistics for the registration screen. Each submitted registration bundle is reported
 * as a register-button click, and each successful-registration event from the located
 * RegisterPresenter is logged as mapped, next-step and plain statistics with the mail registration
 * method. Errors in either stream go to ErrorHandler.report, and both subscriptions are added to
 * the disposables; the screen view is tracked once per attach.
 */
package pl.wp.qualano.viper.register

import eventstatistic.RegistrationErrorStatistic
import eventstatistic.RegistrationStatisticEvent
import helpers.Analytics
import pl.wp.qualano.util.ErrorHandler
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import locator.ServiceLocator
import logging.Logger
import mappedstatistic.RegistrationEvent
import nextstatistic.RegistrationNextEvent
import pl.wp.qualano.logger.statistic.ga360.RegistrationMethod
import pl.wp.qualano.util.asSingleError
import pl.wp.qualano.util.logEachEvent
import pl.wp.qualano.util.logEachMappedStatistic
import pl.wp.qualano.util.logErrorsExceptDefault
import pl.wp.qualano.util.logNextWithStatistic
import pl.wp.qualano.util.reportEachStatistic
import pl.wp.qualano.util.subscribeObservableDefault
import presenters.StatisticsPresenter
import registration.RegisterView
import statistic.ButtonClickEvent
import java.util.NoSuchElementException

class RegisterPresenterForStatistics(log: Logger) : StatisticsPresenter<RegisterView>(log) {

    override fun attachView(attachingView: RegisterView) {
        // The click statistic is counted per bundle the view emits, not per raw button tap, and is
        // reported off the main thread.
        attachingView.registerBundles()
                .observeOn(Schedulers.io())
                .reportEachStatistic(log, ButtonClickEvent("registerBtnClick"))
                .subscribeObservableDefault(onError = { ErrorHandler.report(it) }).also { addDisposable(it) }

        // singleOrError fails on zero or several matching presenters; onErrorResumeNext replaces
        // any such failure with a NoSuchElementException naming the class.
        val presenter = ServiceLocator.getInstance()
                .presenterOf(RegisterPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext(Function<Throwable, Single<RegisterPresenter>> { NoSuchElementException("Cannot find ${RegisterPresenter::class.simpleName}").asSingleError() })

        // successfulRegistrationEvents is backed by a PublishSubject, so registrations finished
        // before this subscription exists are not logged.
        presenter
                .D(Schedulers.io())
                .flatMapObservable { it.successfulRegistrationEvents() }
                .logEachMappedStatistic(log, { RegistrationEvent(RegistrationMethod.MAIL) })
                .logNextWithStatistic(log, { RegistrationNextEvent(RegistrationMethod.MAIL) })
                .logEachEvent(log, { RegistrationStatisticEvent(RegistrationMethod.MAIL) })
                .logErrorsExceptDefault(log) { RegistrationErrorStatistic(it, RegistrationMethod.MAIL) }
                .subscribeBy(onError = { ErrorHandler.report(it) }).also { addDisposable(it) }

        // Runs synchronously on attach, independent of both streams and their errors.
        Analytics.trackScreen(log, "rejestracja_wp_pilot")
    }
}
