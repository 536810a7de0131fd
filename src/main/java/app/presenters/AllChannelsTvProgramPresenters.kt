/*
 * Supplies ChannelView presenters: mergePresenters folds a set of them into one through
 * presenterGroup, and createFromFactory gets a screen tracker from the visibility factory under a
 * fixed name.
 */
package app.presenters

import core.presenterGroup
import app.visibility.ScreenVisibilityFactory
import lorberio.ChannelView
import app.view2.Presenter

abstract class AllChannelsTvProgramPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<ChannelView>>
        ): Presenter<ChannelView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<ChannelView> {
            return factory.createScreenTracker("program_tv_wszystkie_kanaly")
        }
    }
}
