/*
 * Provides EpgChannelView presenters: the given set, which holds no duplicates, is merged through
 * presenterGroup, and the visibility factory supplies this screen's tracker under a fixed name.
 */
package app.presenters

import app.core.presenterGroup
import epgchannel.EpgChannelView
import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter

abstract class SelectedTvChannelPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<EpgChannelView>>
        ): Presenter<EpgChannelView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<EpgChannelView> {
            return factory.createScreenTracker("program_tv_wybrany_kanal")
        }
    }
}
