/*
 * Supplies WelcomeView presenters: mergePresenters merges the set with presenterGroup in iteration
 * order, and createFromFactory gets this screen's tracker from ScreenVisibilityFactory under a
 * fixed name.
 */
package app.presenters

import app.core.presenterGroup
import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter
import pl.wp.qualano.viper.androidtv.welcome.WelcomeView

abstract class WelcomeScreenPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<WelcomeView>>
        ): Presenter<WelcomeView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<WelcomeView> {
            return factory.createScreenTracker("ekran_powitalny")
        }
    }
}
