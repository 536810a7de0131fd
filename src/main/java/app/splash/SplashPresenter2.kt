/*
 * Records a session-start metric for the splash screen. On attach, it first tracks the splash
 * screen view. It then maps every SessionStartBundle the view publishes, on the io scheduler, into
 * a SessionStartStatistic of source, medium and campaign, and passes it to recordNextMetric.
 * Errors go to handleError.
 */
package app.splash

import analytics.SessionStartStatistic
import app.core.handleError
import app.core.recordNextMetric
import io.reactivex.rxkotlin.subscribeBy
import app.core.trackScreen
import app.logging2.LoggerHub
import bundle.SessionStartBundle
import pl.wp.qualano.viper._base.presenter.BasePresenter
import io.reactivex.schedulers.Schedulers

class SplashPresenter2(log: LoggerHub) : BasePresenter<SplashView>(log) {

    override fun attachView(attachingView: SplashView) {
        log.trackScreen("splash_screen")
        addDisposable(
            attachingView.startupSubject
                .observeOn(Schedulers.io())
                .recordNextMetric(log, ::mapToInitialState)
                .subscribeBy(onError = ::logError)
        )
    }

    private companion object {
        private fun mapToInitialState(bundle: SessionStartBundle) =
            SessionStartStatistic(bundle.source, bundle.medium, bundle.campaign)

        fun logError(error: Throwable) = error.handleError()
    }
}
