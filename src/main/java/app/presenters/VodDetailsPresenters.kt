/*
 * Supplies VodDetailsView presenters: the given set becomes one presenter through presenterGroup,
 * and the factory returns a tracker typed for the same view, so both results fit
 * Presenter<VodDetailsView>.
 */
package app.presenters

import app.core.presenterGroup
import app.vod.details.VodDetailsView
import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter

abstract class VodDetailsPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<VodDetailsView>>
        ): Presenter<VodDetailsView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<VodDetailsView> {
            return factory.createScreenTracker("vod_szczegoly_materialu")
        }
    }
}
