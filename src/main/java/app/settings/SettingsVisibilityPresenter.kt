/*
 * Attaches two analytics subscriptions to the settings view, both registered with addDisposable.
 * One records a contact-form statistic per live chat click, and the other logs a screen view
 * whenever the screen becomes visible.
 */
package app.settings

import analytics.ContactFormClickStatistic
import app.core.handleError
import pl.wp.player.util.subscribeSafely
import app.core.trackScreen
import app.core.recordNextMetric
import io.reactivex.schedulers.Schedulers
import app.logging2.LoggerHub
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.presenter.BasePresenter

class SettingsVisibilityPresenter(
        log: LoggerHub
) : BasePresenter<MainSettingsView>(log) {

    override fun attachView(attachingView: MainSettingsView) {
        super.attachView(attachingView)
        // Live chat clicks are moved to the io scheduler before each click is turned into a
        // new ContactFormClickStatistic.
        val createVisibilityTracker =
            attachingView
                .observeLiveChatClicks()
                .observeOn(Schedulers.io())
                .recordNextMetric(log) { ContactFormClickStatistic() }

        // Stream errors are passed to handleError.
        createVisibilityTracker
            .subscribeSafely(onError = { it.handleError() })
            .also(::addDisposable)

        // Hidden-screen events are dropped; each visible event logs the "ustawienia" screen once,
        // on the io scheduler.
        attachingView
            .screenVisibilityEvents
            .filter(ScreenVisibilityEvent::isVisible)
            .observeOn(Schedulers.io())
            .subscribe { log.trackScreen("ustawienia") }
            .also(::addDisposable)
    }
}
