/*
 * Supplies VelmeTecView presenters: a set of them is collapsed into one through presenterGroup,
 * and the visibility factory creates this screen's tracker from a fixed name.
 */
package app.presenters

import app.core.presenterGroup
import app.velmetec.VelmeTecView
import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter

abstract class VelmeTecPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<VelmeTecView>>
        ): Presenter<VelmeTecView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<VelmeTecView> {
            return factory.createScreenTracker("ulubione_kanaly")
        }
    }
}
