/*
 * Companion factories for the main settings screen: one merges every supplied presenter into a
 * group in Set iteration order, the other obtains a tracker for "ustawienia".
 */
package app.presenters

import app.view2.Presenter
import app.visibility.ScreenVisibilityFactory
import app.settings.MainSettingsView
import app.core.presenterGroup

abstract class SettingsPresenters {
    companion object {
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<MainSettingsView>>): Presenter<MainSettingsView> =
            presenterGroup(*presenters.toTypedArray())

        fun createSettingsPresenter(factory: ScreenVisibilityFactory): Presenter<MainSettingsView> =
            factory.createScreenTracker("ustawienia")
    }
}
