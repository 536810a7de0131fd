package app.settings

import analytics.ContactFormClickStatistic
import core.handleError
import core.subscribeSafely
import core.trackScreen
import core.withFreshMetric
import ll.a_2
import app.logging2.LoggerHub
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import viper.BaseRegisterPresenter

/**
 * Presenter that records settings-screen analytics: live chat clicks as a contact-form metric and
 * each time the screen becomes visible.
 */
class SettingsVisibilityPresenter(
        log: LoggerHub
) : BaseRegisterPresenter<MainSettingsView>(log) {

    override fun onViewAttached(attachingView: MainSettingsView) {
        // Live chat clicks are moved to the a_2.c() scheduler before each click is turned into a
        // new ContactFormClickStatistic.
        val createVisibilityTracker =
            attachingView
                .observeLiveChatClicks()
                .observeOn(a_2.c())
                .withFreshMetric(log) { ContactFormClickStatistic() }

        // Errors go to handleError, and the disposable is registered so detaching the view ends
        // the subscription.
        createVisibilityTracker
            .subscribeSafely(onError = { it.handleError() })
            .also(::addDisposable)

        // Only visible events count, so a hide event never logs a screen view.
        attachingView
            .observeScreenVisibility()
            .filter(ScreenVisibilityEvent::isVisible)
            .observeOn(a_2.c())
            .subscribe { log.trackScreen("ustawienia") }
            .also(::addDisposable)
    }
}
