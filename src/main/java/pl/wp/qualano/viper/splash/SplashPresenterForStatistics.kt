/*
 * When a view attaches, this presenter records the splash screen as a tracked screen and then
 * listens to the view's session states. It moves that work onto the io scheduler and maps each
 * state into a SessionInfoImpl, which is logged as a statistic through logEachMappedStatistic. Any
 * error in the stream goes to ErrorHandler.
 */
package pl.wp.qualano.viper.splash

import ap.SplashView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.viper._base.presenter.BasePresenter
import pl.wp.qualano.util.logEachMappedStatistic
import pl.wp.qualano.util.subscribeDefault
import ug.Logger
import pl.wp.qualano.util.ErrorHandler
import vh.ScreenStatistics
import gh.SessionInfo
import ih.SessionInfoImpl

class SplashPresenterForStatistics(
    log: Logger,
) : BasePresenter<SplashView>(log) {
    override fun attachView(attachingView: SplashView) {
        ScreenStatistics.trackScreen(log, "splash_screen")
        val sessionInfo: Observable<SessionInfo> =
            attachingView
                .sessionStates()
                .observeOn(Schedulers.io())
                .logEachMappedStatistic(
                    logger = log,
                    transform = { sessionState ->
                        SessionInfoImpl(
                            initiatorType = sessionState.const,
                            userId = sessionState.getClientCode(),
                            userType = sessionState.getUserTypeStatistics(),
                        )
                    },
                )
        val sessionInfoDisposable =
            sessionInfo.subscribeDefault(
                onError =
                    { throwable ->
                        ErrorHandler.handle(throwable)
                    },
            )
        // The subscription is registered with the base presenter so that it is not left running
        // unowned.
        addDisposable(sessionInfoDisposable)
    }
}
