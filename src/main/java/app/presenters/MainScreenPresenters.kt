/*
 * Companion factories for the live TV main screen: one merges every supplied LiveTvEvents
 * presenter into a group in Set iteration order, the other obtains a tracker for "ekran_glowny".
 */
package app.presenters

import app.view2.Presenter
import pl.wp.qualano.viper.androidtv.live_tv.LiveTvEvents
import app.visibility.ScreenVisibilityFactory
import app.core.presenterGroup

abstract class MainScreenPresenters {
    companion object {
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<LiveTvEvents>>): Presenter<LiveTvEvents> =
            presenterGroup(*presenters.toTypedArray())

        fun createMainScreenPresenter(factory: ScreenVisibilityFactory): Presenter<LiveTvEvents> =
            factory.createScreenTracker("ekran_glowny")
    }
}
