/*
 * Provides epgprogram.EpgView presenters, a different type from the app.epg.EpgView used in
 * EpgChannelListPresenters: the set is merged through presenterGroup, and the factory builds the
 * screen tracker.
 */
package app.presenters

import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter
import core.presenterGroup
import epgprogram.EpgView

abstract class SelectedTvProgramPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<EpgView>>
        ): Presenter<EpgView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<EpgView> {
            return factory.createScreenTracker("program_tv_wybrany_program")
        }
    }
}
