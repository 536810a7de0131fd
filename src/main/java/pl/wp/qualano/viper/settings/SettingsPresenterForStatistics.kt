/*
 * Records statistics for the settings screen. It logs a contact-form event on each contact form
 * click and a screen-opened entry each time the screen becomes visible. Both subscriptions start
 * in attachView and are registered with addDisposable.
 */
package pl.wp.qualano.viper.settings

import io.reactivex.schedulers.Schedulers.io
import logger.Logger
import pl.wp.qualano.util.logEachMappedStatistic
import pl.wp.qualano.util.subscribeObservableDefault
import settings.SettingsContractView
import statistic.ContactFormStatisticEvent
import statisticspresenter.StatisticsBasePresenter
import util.logError
import util.logScreenOpened

/**
 * Presenter do ekranu ustawień [SettingsContractView]
 */
class SettingsPresenterForStatistics(log: Logger) : StatisticsBasePresenter<SettingsContractView>(log) {

    override fun attachView(attachingView: SettingsContractView) {
        // Each click is mapped to a new ContactFormStatisticEvent on the io scheduler. Errors from
        // this stream are passed only to logError.
        addDisposable(attachingView.contactFormClicks()
                .observeOn(io())
                .logEachMappedStatistic(log) { ContactFormStatisticEvent() }
                .subscribeObservableDefault(
                        onError = { error ->
                            logError(error)
                        }
                ))

        // Events where isVisible() is false are dropped, so "ustawienia" is logged only when the
        // screen becomes visible.
        addDisposable(attachingView.screenVisibilityEvents()
                .filter { it.isVisible() }
                .observeOn(io())
                .subscribe { logScreenOpened(log, "ustawienia") })
    }
}
