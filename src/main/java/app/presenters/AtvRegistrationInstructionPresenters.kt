/*
 * Supplies TvRegisterView presenters: the set is turned into an array and spread as varargs into
 * presenterGroup, while a separate function asks the visibility factory for this screen's tracker.
 */
package app.presenters

import registration.TvRegisterView
import app.core.presenterGroup
import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter

abstract class AtvRegistrationInstructionPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<TvRegisterView>>
        ): Presenter<TvRegisterView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(
            factory: ScreenVisibilityFactory
        ): Presenter<TvRegisterView> {
            return factory.createScreenTracker("rejestracja_instrukcja_atv")
        }
    }
}
