/*
 * Supplies SmartTvLoginView presenters: @JvmSuppressWildcards keeps the set parameter's Java type
 * free of a wildcard, the set is merged by presenterGroup, and the factory provides the screen
 * tracker.
 */
package app.presenters

import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter
import core.presenterGroup
import smarttvlogin.SmartTvLoginView

abstract class SmartTvLoginPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<SmartTvLoginView>>
        ): Presenter<SmartTvLoginView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<SmartTvLoginView> {
            return factory.createScreenTracker("logowanie_smart_tv")
        }
    }
}
