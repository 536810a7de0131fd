/*
 * Gives TvLoginScreen presenters: mergePresenters passes every set element to presenterGroup in
 * the set's iteration order, and createFromFactory returns the factory's screen tracker for a
 * fixed name.
 */
package app.presenters

import app.core.presenterGroup
import app.tvlogin.TvLoginScreen
import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter

abstract class AtvLoginInstructionPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<TvLoginScreen>>
        ): Presenter<TvLoginScreen> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<TvLoginScreen> {
            return factory.createScreenTracker("logowanie_instrukcja_atv")
        }
    }
}
